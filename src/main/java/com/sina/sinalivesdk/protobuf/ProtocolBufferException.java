/*
 * Signals a wire-format violation. Since it is an IOException, it travels the same throws paths as
 * ordinary stream failures.
 */
package com.sina.sinalivesdk.protobuf;

import java.io.IOException;

/**
 * Thrown when a packet does not follow the wire format: an unknown wire type, a truncated value
 * or a malformed varint.
 */
public class ProtocolBufferException extends IOException {
	/**
	 * Fixed so that serialized instances stay compatible across builds of this class.
	 */
	private static final long serialVersionUID = -1616151763072450476L;

	public ProtocolBufferException(String description) {
		super(description);
	}
}
