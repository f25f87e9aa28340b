/*
 * Holds one pushed message: its server tid, sequence number, optional previous sequence, flag
 * bits, ack state, timing values and payload bytes. It can be written to and rebuilt from an
 * Android Parcel. Packets sort by seq, with tid breaking ties. The flag bits drive isUrgent and
 * isSpread, which the ack path uses to skip or tag packets.
 */
package com.sina.sinalivesdk.refactor.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.sinalivesdk.protobuf.ProtoDefs$Header;

public final class PushPacket implements Parcelable, Comparable<Object> {
	
	/**
	 * Shared by all instances: setSeq keeps the two most recent distinct seq values, the newer in
	 * id and the older in lastSeqs, both starting at Long.MIN_VALUE.
	 */
	private static long lastSeqs = Long.MIN_VALUE;
	private static long id = Long.MIN_VALUE;
	
	private long tid; // 服务端下发的消息id
	private long prevSeq;// 如果不为0，标识前一个seq，不为0时PrevSetd是true
	private long seq;
	private int flags;
	private boolean prevSet; // 前一个seq是否存在
	private boolean acked;
	private long expireTime; // 消息过期时间
	private long startTime;// 开始时间
	private byte[] data;

	public static final Parcelable.Creator<PushPacket> CREATOR = new PushPacketCreator();

	public PushPacket() {
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them; changing one side without
	 * the other shifts every later value.
	 */
	public PushPacket(Parcel parcel) {
		seq = parcel.readLong();
		tid = parcel.readLong();
		prevSeq = parcel.readLong();
		flags = parcel.readInt();
		// Booleans travel as ints, and any non-zero value reads back as true.
		prevSet = parcel.readInt() != 0;
		acked = parcel.readInt() != 0;
		expireTime = parcel.readLong();
		startTime = parcel.readLong();
		data = parcel.createByteArray();
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(seq);
		parcel.writeLong(tid);
		parcel.writeLong(prevSeq);
		parcel.writeInt(this.flags);
		parcel.writeInt(prevSet ? 1 : 0);
		parcel.writeInt(acked ? 1 : 0);
		parcel.writeLong(expireTime);
		parcel.writeLong(startTime);
		parcel.writeByteArray(data);
	}


	public int describeContents() {
		return 0;
	}

	public String toString() {
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append('{').append("id:").append(tid).append(", ");
		stringbuffer.append("prev:").append(prevSeq).append(", ");
		stringbuffer.append("seq:").append(seq).append(", ");
		// Logs only the payload length, not its bytes.
		stringbuffer.append("data:").append(data == null ? 0 : data.length).append(" bytes}");
		return stringbuffer.toString();
	}

	public long getId() {
		return tid;
	}

	public void setId(long tid) {
		this.tid = tid;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setPrevSeq(long prevSeq) {
		this.prevSeq = prevSeq;
		// prevSet tells an explicit previous seq of 0 apart from one that was never set.
		prevSet = true;
	}

	/**
	 * Return whether this packet has been acknowledged.
	 * 
	 * @return {@code true} if this has been acknowledged
	 */
	public final boolean isAcked() {
		return acked;
	}

	/**
	 * Mark this packet as acknowledged; the argument is ignored.
	 * 
	 * @param value
	 */
	public void setAcked(boolean value) {
		acked = true;
	}

	/**
	 * Return whether the urgent flag (0x40) is set.
	 * 
	 * @return
	 */
	public boolean isUrgent() {
		// Requiring flags > 0 means a negative flags value, one with the sign bit set, never
		// counts as urgent even when bit 0x40 is set.
		if (flags > 0 && (flags & 0x40) > 0)
			return true;
		return false;
	}

	public boolean isSpread() {
		// The same sign rule as isUrgent applies to FLAG_SPREAD.
		if (flags > 0 && (flags & ProtoDefs$Header.FLAG_SPREAD) > 0)
			return true;
		return false;
	}

	/**
	 * @param expireTime
	 *            the expireTime to set
	 */
	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	public long getSeq() {
		return seq;
	}

	public void setSeq(long seq) {
		this.seq = seq;
		// Example from the start: setSeq(5) gives id 5; setSeq(5) again changes nothing; setSeq(7)
		// moves 5 to lastSeqs and sets id 7; a later setSeq(5) matches lastSeqs and leaves both
		// unchanged.
		if(seq != lastSeqs && seq != id) {
			lastSeqs = id;
			id = seq;
		}
	}

	@Override
	public int compareTo(Object o) {
		// seq相同时比较id，否则按seq先后决定顺序
		PushPacket other = (PushPacket) o;
		if (this.seq == other.seq) {
			return Long.valueOf(this.tid).compareTo(other.tid);
		} else {
			PushPacket leftSeqPacket = this;
			// Example: seq 3 against seq 5 returns -1; equal seq 3 with tids 10 and 12 returns -1
			// through Long.compareTo, and the result is 0 only when seq and tid both match.
			if (leftSeqPacket.seq > other.seq)
				return 1;
			else
				return -1;
		}
	}
}
