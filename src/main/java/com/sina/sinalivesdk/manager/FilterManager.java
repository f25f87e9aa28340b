/*
 * Tells whether a message id was already seen in the last 60000 ms so duplicates can be dropped;
 * first sightings are timestamped in a concurrent map shared with FilterMsgIdTask, and every call
 * starts a new such thread to prune old entries.
 */
package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.util.DebugLog;

import java.util.concurrent.ConcurrentHashMap;

public class FilterManager {
    private ConcurrentHashMap<Long, Long> msgIdTimes;

    private FilterManager() {
        this.msgIdTimes = new ConcurrentHashMap<>();
    }

    public static FilterManager instance() {
        return LazyHolder.INSTANCE;
    }

    public boolean filterId(long msgId) {
        DebugLog.logInfo("hcl", "msgId:" + msgId);
        Long stored = this.msgIdTimes.get(Long.valueOf(msgId));
        if (stored != null) {
            long firstSeen = stored.longValue();
            DebugLog.logInfo("hcl", "time:" + firstSeen + " current:" + System.currentTimeMillis());
            // The window counts from the stored sighting, which a duplicate does not refresh: seen
            // at 1000, again at 30000 returns true, and at 70000 the gap is 69000, so the stamp is
            // replaced and false returned.
            if (Math.abs(System.currentTimeMillis() - firstSeen) < 60000) {
                new FilterMsgIdTask(this, this.msgIdTimes).start();
                DebugLog.logInfo("hcl", "contaicn");
                return true;
            }
            // The expired entry is replaced by this sighting, and this call returns false.
            this.msgIdTimes.put(Long.valueOf(msgId), Long.valueOf(System.currentTimeMillis()));
            DebugLog.logInfo("hcl", "!contaicn1");
            new FilterMsgIdTask(this, this.msgIdTimes).start();
            return false;
        }
        DebugLog.logInfo("hcl", "!contaicn" + msgId);
        this.msgIdTimes.put(Long.valueOf(msgId), Long.valueOf(System.currentTimeMillis()));
        new FilterMsgIdTask(this, this.msgIdTimes).start();
        return false;
    }

    private static class LazyHolder {
        static final FilterManager INSTANCE = new FilterManager();

        private LazyHolder() {
        }
    }
}
