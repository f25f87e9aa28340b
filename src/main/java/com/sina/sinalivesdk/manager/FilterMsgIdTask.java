/*
 * Background thread that drops every entry in the given map whose timestamp is 60000 ms or more
 * away from now, the same window FilterManager uses.
 */
package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.util.DebugLog;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class FilterMsgIdTask extends Thread {
    private ConcurrentHashMap<Long, Long> msgIdTimes;

    public FilterMsgIdTask(FilterManager filterManager, ConcurrentHashMap<Long, Long> msgIdTimes) {
        this.msgIdTimes = msgIdTimes;
    }

    @Override
    public void run() {
        if (this.msgIdTimes != null) {
            Iterator<Map.Entry<Long, Long>> it = this.msgIdTimes.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, Long> entry = it.next();
                DebugLog.logInfo("hcl", "time:" + entry.getValue() + "cyurr:" + System.currentTimeMillis());
                // The ConcurrentHashMap iterator tolerates puts from filterId during the sweep,
                // and its remove deletes the entry from the map itself.
                if (Math.abs(System.currentTimeMillis() - entry.getValue().longValue()) >= 60000) {
                    it.remove();
                }
            }
        }
    }
}
