/*
 * Handles an incoming batch of pushed packets. It gathers them with anything still buffered and
 * acknowledges each packet that is neither urgent nor already acked. It then passes the full list,
 * urgent packets included, to the engine's message thread. The ACK list goes out in one engine
 * call per batch; its text form is only logged.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.refactor.messages.AckMessage.AckInfo;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public final class PushBufferThread extends PushThread{

	private final PushBuffer buffer;
	
	public PushBufferThread(WBIMLiveClient client,
			PushEngine engine) {
		super(client, engine);
		this.buffer = new PushBuffer(engine);
	}
	
	@Override
	public void reset() {
		// The buffer is cleared before the base state is reset.
		buffer.reset();
		super.reset();
	}
	
	public void receiveSequenceMessage(PushBatch batch) {
		/*获取PushBuffer中的所有包*/
		List<PushPacket> packets = buffer.takeAll(batch);
		if(packets == null || packets.size() == 0)
			return;
		DebugLog.error("PushBufferThread", "PushBuffer receiveSequenceMessage >>1");
		
		List<AckInfo> ids = new ArrayList<AckInfo>();
		StringBuilder sb = new StringBuilder();
		sb.append("ACK: {");
		for (PushPacket packet : packets) {
			// Marking packets as acked below means a packet handed over again in a later call is
			// not acknowledged twice.
			if (!packet.isUrgent() && !packet.isAcked()) {
				DebugLog.logInfo("hcl", "msg tid:" + packet.getId());
				// 从包的开始时间到现在经过的微秒数
				long elapsedMicros = System.nanoTime() - packet.getStartTime();
				// The nanoTime difference is divided by 1000, so 2500000 ns reports 2500 µs;
				// startTime must therefore come from System.nanoTime.
				elapsedMicros /= 1000L;
				AckInfo ackInfo = new AckInfo(packet.getId(), elapsedMicros);
				ackInfo.setIsSpread(packet.isSpread());
				ids.add(ackInfo);
				sb.append(packet.getSeq());
				sb.append(":");
				sb.append(packet.getId());
				sb.append(",");
				packet.setAcked(true);
			}
		}
		
		if (ids.size() > 0) {
			DebugLog.error("PushBufferThread", "PushBuffer receiveSequenceMessage >>2");
			// The loop leaves a trailing comma after the last entry, and this swaps it for the
			// closing brace; e.g. seq 3 tid 10 and seq 4 tid 11 give "ACK: {3:10,4:11}".
			sb.setCharAt(sb.length() - 1, '}');
			DebugLog.error("PushBufferThread", "ACK Str--------------->" + sb.toString());
			engine.sendAck(ids);
		}
		// Runs even when nothing was acked, so urgent packets are still delivered.
		engine.getMessageThread().enqueue(packets);
	}

	
	public void run() {
		super.run();
	}

}
