/*
 * Lets header fields encode themselves. The encoder asks for sizes before writing, because length
 * prefixes come ahead of the fields.
 */
package com.sina.sinalivesdk.protobuf;

import java.io.IOException;

/**
 * A header field that sizes and writes itself. With noTag only the value is counted and written;
 * computeSize and write must agree for the same noTag.
 */
public interface IProtoBufferNode {
	int computeSize(boolean noTag);

	/**
	 * Callers compute the size first, so the value written must match what computeSize reported.
	 */
	void write(CodedOutputStream stream, boolean noTag) throws IOException;

	int makeTag();
}
