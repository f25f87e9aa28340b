/*
 * Groups the packets from one socket read so they travel as one unit.
 */
package com.sina.sinalivesdk.refactor.push;

import java.util.ArrayList;
import java.util.List;

/**
 * The packets parsed from one read of the push socket, handed on together.
 */
public final class PushBatch {
	public List<PushPacket> packets = new ArrayList<PushPacket>();
}
