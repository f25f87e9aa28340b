/*
 * Parcelable creator behind PushPacket.CREATOR; it rebuilds packets through PushPacket's Parcel
 * constructor and allocates arrays of them.
 */
package com.sina.sinalivesdk.refactor.push;

import android.os.Parcel;

final class PushPacketCreator implements
		android.os.Parcelable.Creator<PushPacket> {

	public PushPacket[] newArray(int size) {
		return new PushPacket[size];
	}

	public PushPacket createFromParcel(Parcel parcel) {
		return new PushPacket(parcel);
	}

}
