/*
 * Collects pushed packets for one consumer. takeAll returns a batch's packets followed by
 * everything waiting in the pending list, empties that list and raises maxId to the highest tid
 * drained. All state is guarded by one ReentrantLock, and reset clears it back to empty.
 */
package com.sina.sinalivesdk.refactor.push;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class PushBuffer {
	private HashSet<Long> seenTids = new HashSet<Long>();
	private HashMap<Long, List<PushPacket>> messagesByTid = new HashMap<Long, List<PushPacket>>();
	private List<PushPacket> pending = new ArrayList<PushPacket>(5);
	/**
	 * Highest tid ever drained; it only grows until reset.
	 */
	private long maxId = 0;
	private final Lock lock = new ReentrantLock();
	private final Condition notEmpty;
	private final AtomicInteger size = new AtomicInteger(0);

	public PushBuffer(PushEngine engine) {
		notEmpty = lock.newCondition();
	}
	
	/**
	 * Appends pending packets to the given list in stored order and returns that same list; the
	 * lock is reentrant, so calling this while takeAll holds it does not block.
	 */
	private List<PushPacket> drainPending(List<PushPacket> packets) {
		lock.lock();
		try{
			long curMaxId = 0;
			Iterator<PushPacket> iterator = pending.iterator();
			while (iterator.hasNext()) {
				PushPacket next = iterator.next();
				// Example: pending tids 7 and 4 with maxId 5 leave maxId at 7.
				curMaxId = Math.max(curMaxId, next.getId());
				size.decrementAndGet();
				packets.add(next);
			}
			pending.clear();
			maxId = Math.max(curMaxId, maxId);
			return packets;
		}finally{
			// Wakes one waiter on notEmpty only if the counter still reports buffered packets
			// after draining.
			if (size.get() > 0)
				notEmpty.signal();
			lock.unlock();
		}
	}
	
	public void reset() {
		lock.lock();
		try {
			messagesByTid.clear();
			pending.clear();
			seenTids.clear();
			size.set(0);
			maxId = 0;
		} finally {
			lock.unlock();
		}
	}
	
	public List<PushPacket> takeAll(PushBatch batch) {
		List<PushPacket> packets = new ArrayList<PushPacket>();
		lock.lock();
		try {
			// Batch packets come first, so they precede older pending ones in the returned list.
			for (PushPacket packet : batch.packets) {
				packets.add(packet);
			}
			return drainPending(packets);
		} finally {
			lock.unlock();
		}
	}
}
