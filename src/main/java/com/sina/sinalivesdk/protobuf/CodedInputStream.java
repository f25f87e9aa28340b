/*
 * Wraps one fully loaded byte array and reads it by advancing a single int cursor, so the total
 * read is simply that cursor. Tags, int32, int64 and lengths are base-128 varints, and signed
 * longs are zigzag varints. Fixed values are little-endian, and strings and byte arrays are a
 * varint length followed by the bytes. Every read checks the end first and throws
 * ProtocolBufferException rather than reading past it.
 */
package com.sina.sinalivesdk.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads values in this project's wire format (see WireFormat) from a byte array, keeping count of
 * the bytes read so that length-delimited blocks can be walked and, with backOffset, read again.
 */
public final class CodedInputStream {
	private final byte[] buffer;
	private final int limit;
	private int pos;

	private CodedInputStream(byte[] buffer) {
		this.buffer = buffer;
		this.limit = buffer.length;
		this.pos = 0;
	}

	public static CodedInputStream newInstance(byte[] buf) {
		return new CodedInputStream(buf);
	}

	/**
	 * Reads the stream to its end first, so the input is a complete packet (e.g. an unzipped
	 * body).
	 */
	public static CodedInputStream newInstance(InputStream input) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		int read;
		while ((read = input.read(chunk)) != -1) {
			out.write(chunk, 0, read);
		}
		// The stream is read to its end but not closed, so the caller still owns it.
		return new CodedInputStream(out.toByteArray());
	}

	public int getTotalBytesRead() {
		return pos;
	}

	public boolean isAtEnd() {
		return pos >= limit;
	}

	/**
	 * Moves the read position byteCount bytes back, so those bytes are read again.
	 */
	public void backOffset(int byteCount) {
		// byteCount must not exceed the number of bytes already read.
		pos -= byteCount;
	}

	/**
	 * Field 0 with wire type 0 gives tag 0, so 0 is a valid tag here, not an end marker.
	 */
	public int readTag() throws IOException {
		return (int) readRawVarint64();
	}

	public int readInt32() throws IOException {
		// Keeps the low 32 bits of the varint, so a negative int written sign-extended in ten
		// bytes reads back as the same int.
		return (int) readRawVarint64();
	}

	public long readInt64() throws IOException {
		return readRawVarint64();
	}

	public long readSInt64() throws IOException {
		long zigzag = readRawVarint64();
		// Zigzag decoding maps 0, 1, 2, 3 to 0, -1, 1, -2. For 3, (3 >>> 1) ^ -(1) is 1 ^ -1,
		// which is -2.
		return (zigzag >>> 1) ^ -(zigzag & 1);
	}

	/**
	 * Four bytes, lowest first, as an unsigned value.
	 */
	public long readFixed32() throws IOException {
		// Java evaluates the left operand first, so the first two bytes form the low half. The
		// shift is done on a long, which keeps the result unsigned.
		return readFixed16() | (readFixed16() << 16);
	}

	/**
	 * Two bytes, lowest first, as an unsigned value.
	 */
	public long readFixed16() throws IOException {
		return (readRawByte() & 0xFF) | ((readRawByte() & 0xFF) << 8);
	}

	public String readString() throws IOException {
		return new String(readByteArray(), "UTF-8");
	}

	public byte[] readByteArray() throws IOException {
		return readRawBytes(readInt32());
	}

	public byte[] readRawBytes(int size) throws IOException {
		// Comparing with limit - pos avoids overflow of pos + size. A negative size from a corrupt
		// length is rejected too.
		if (size < 0 || size > limit - pos) {
			throw new ProtocolBufferException("truncated packet, " + size + " bytes wanted at " + pos + " of " + limit);
		}
		byte[] bytes = new byte[size];
		System.arraycopy(buffer, pos, bytes, 0, size);
		pos += size;
		return bytes;
	}

	private byte readRawByte() throws IOException {
		if (pos >= limit) {
			throw new ProtocolBufferException("truncated packet at " + pos);
		}
		return buffer[pos++];
	}

	private long readRawVarint64() throws IOException {
		long result = 0;
		// Takes seven bits per byte, lowest group first; for example, 0xAC 0x02 gives 0x2C + (2 <<
		// 7) = 300. More than ten bytes that each have the high bit set are rejected as malformed.
		for (int shift = 0; shift < 64; shift += 7) {
			byte b = readRawByte();
			result |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return result;
			}
		}
		throw new ProtocolBufferException("malformed varint at " + pos);
	}
}
