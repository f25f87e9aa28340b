/*
 * Writes straight to the wrapped OutputStream with no buffer of its own. Every write has a static
 * size function, so a length prefix can be emitted before the content it counts. Tagged writes put
 * a tag varint before the value; NoTag writes omit it. Array writes emit the computed body length,
 * then the element type, then the elements. Struct writes hand over to RequestSet, whose reported
 * sizes must match what it writes.
 */
package com.sina.sinalivesdk.protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Writes values in this project's wire format (see WireFormat). Every compute*Size gives exactly
 * the number of bytes the matching write* emits.
 * <ul>
 * <li>varint (0): int, long and boolean; a negative int is sign-extended to ten bytes.</li>
 * <li>bytes (1): varint length, then the bytes; strings are UTF-8.</li>
 * <li>struct (2): varint length, then the tagged fields.</li>
 * <li>array (3): varint length of the body; the body is a varint element type and the elements.
 * A struct array has element type 2, a varint schema count and the schema tags, then each
 * struct's values without tags, in schema order.</li>
 * </ul>
 * An array's *ArraySizeNoTag is the body without its length prefix; the other *SizeNoTag include
 * it.
 */
public final class CodedOutputStream {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * Owned by the caller: flush forwards to it, and nothing here closes it.
	 */
	private final OutputStream output;

	private CodedOutputStream(OutputStream output) {
		this.output = output;
	}

	public static CodedOutputStream newInstance(OutputStream output) {
		return new CodedOutputStream(output);
	}

	// ---------------------------------------------------------------- sizes

	private static int computeRawVarint64Size(long value) {
		// Counts one byte per started group of seven bits. 127 needs 1 byte, 300 needs 2, and a
		// negative value, whose top bit is set, always needs 10.
		int size = 1;
		while ((value & ~0x7FL) != 0) {
			value >>>= 7;
			size++;
		}
		return size;
	}

	private static int computeLengthDelimitedSize(int length) {
		// The length prefix is itself a varint, so a 200-byte body takes 2 + 200 = 202 bytes.
		return computeInt32SizeNoTag(length) + length;
	}

	public static int computeTagSize(int fieldNumber) {
		// Every field's tag is sized with the varint wire type. This matches writeTag only while
		// the wire type does not change the tag's varint length.
		return computeRawVarint64Size(WireFormat.makeTag(fieldNumber, WireFormat.WIRETYPE_VARINT));
	}

	public static int computeBoolSizeNoTag(boolean value) {
		// Always 1, matching the single 0 or 1 byte that writeBoolNoTag emits.
		return 1;
	}

	public static int computeInt32SizeNoTag(int value) {
		// An int is widened with its sign before sizing, so a negative int counts 10 bytes, just
		// as writeInt32NoTag writes it.
		return computeRawVarint64Size(value);
	}

	public static int computeInt64SizeNoTag(long value) {
		return computeRawVarint64Size(value);
	}

	public static int computeStringSizeNoTag(String value) {
		// Counts UTF-8 bytes, not chars: "é" is one char but two bytes, so its size is 1 + 2 = 3.
		// value must be non-null.
		return computeLengthDelimitedSize(value.getBytes(UTF_8).length);
	}

	public static int computeByteArraySizeNoTag(byte[] value) {
		return computeLengthDelimitedSize(value.length);
	}

	public static int computeInt32ArraySizeNoTag(int[] value) {
		// The body starts with the element type varint. A null array gives a body of just that,
		// and {1, 300} adds 1 + 2 bytes to it.
		int size = computeInt32SizeNoTag(WireFormat.WIRETYPE_VARINT);
		if (value != null) {
			for (int v : value) {
				size += computeInt32SizeNoTag(v);
			}
		}
		return size;
	}

	public static int computeInt64ArraySizeNoTag(long[] value) {
		int size = computeInt32SizeNoTag(WireFormat.WIRETYPE_VARINT);
		if (value != null) {
			for (long v : value) {
				size += computeInt64SizeNoTag(v);
			}
		}
		return size;
	}

	public static int computeStringArraySizeNoTag(String[] value) {
		// A null array is allowed, but each element must be a non-null string.
		int size = computeInt32SizeNoTag(WireFormat.WIRETYPE_LENGTH_DELIMITED);
		if (value != null) {
			for (String v : value) {
				size += computeStringSizeNoTag(v);
			}
		}
		return size;
	}

	/**
	 * The schema comes from the first struct, as RequestSet.computeSize takes it.
	 */
	private static int computeStructArraySizeNoTag(RequestSet[] value) {
		// value must hold at least one struct, because value[0] supplies the schema. Every struct
		// is taken to follow that schema, since each contributes only computeSizeInArray, its
		// untagged values.
		int size = computeInt32SizeNoTag(WireFormat.WIRETYPE_STRUCT);
		int schemaSize = value[0].getFieldCount();
		size += computeInt32SizeNoTag(schemaSize);
		for (int j = 0; j < schemaSize; j++) {
			size += computeInt32SizeNoTag(value[0].getTag(j));
		}
		for (RequestSet requestSet : value) {
			size += requestSet.computeSizeInArray();
		}
		return size;
	}

	public static int computeBoolSize(int fieldNumber, boolean value) {
		return computeTagSize(fieldNumber) + computeBoolSizeNoTag(value);
	}

	public static int computeInt32Size(int fieldNumber, int value) {
		return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
	}

	public static int computeInt64Size(int fieldNumber, long value) {
		return computeTagSize(fieldNumber) + computeInt64SizeNoTag(value);
	}

	public static int computeStringSize(int fieldNumber, String value) {
		return computeTagSize(fieldNumber) + computeStringSizeNoTag(value);
	}

	public static int computeByteArraySize(int fieldNumber, byte[] value) {
		return computeTagSize(fieldNumber) + computeByteArraySizeNoTag(value);
	}

	public static int computeInt32ArraySize(int fieldNumber, int[] value) {
		// The array body is wrapped with its own length. For {1, 300} with a one-byte element
		// type, the body is 4 bytes and the total is the tag size plus 5.
		return computeTagSize(fieldNumber) + computeLengthDelimitedSize(computeInt32ArraySizeNoTag(value));
	}

	public static int computeInt64ArraySize(int fieldNumber, long[] value) {
		return computeTagSize(fieldNumber) + computeLengthDelimitedSize(computeInt64ArraySizeNoTag(value));
	}

	public static int computeStringArraySize(int fieldNumber, String[] value) {
		return computeTagSize(fieldNumber) + computeLengthDelimitedSize(computeStringArraySizeNoTag(value));
	}

	// ---------------------------------------------------------------- raw writes

	public void writeRawVarint32(int value) throws IOException {
		// Delegates with sign extension, so a negative int is written in ten bytes, in step with
		// computeInt32SizeNoTag.
		writeRawVarint64(value);
	}

	private void writeRawVarint64(long value) throws IOException {
		while ((value & ~0x7FL) != 0) {
			// Emits the low seven bits with the continuation bit set while more bits remain; 300
			// becomes 0xAC, then 0x02.
			output.write(((int) value & 0x7F) | 0x80);
			// The unsigned shift lets a negative value reach zero after ten bytes; a signed shift
			// would keep refilling the sign bits.
			value >>>= 7;
		}
		output.write((int) value);
	}

	/**
	 * Four bytes, lowest first: the packet length prefix.
	 */
	public void writeRawLittleEndian32(int value) throws IOException {
		// For example, 0x01020304 is written as 04 03 02 01.
		output.write(value & 0xFF);
		output.write((value >> 8) & 0xFF);
		output.write((value >> 16) & 0xFF);
		output.write((value >> 24) & 0xFF);
	}

	public void writeTag(int fieldNumber, int wireType) throws IOException {
		writeRawVarint32(WireFormat.makeTag(fieldNumber, wireType));
	}

	public void flush() throws IOException {
		output.flush();
	}

	// ---------------------------------------------------------------- values without tag

	public void writeBoolNoTag(boolean value) throws IOException {
		output.write(value ? 1 : 0);
	}

	public void writeInt32NoTag(int value) throws IOException {
		writeRawVarint64(value);
	}

	public void writeInt64NoTag(long value) throws IOException {
		writeRawVarint64(value);
	}

	public void writeStringNoTag(String value) throws IOException {
		writeByteArrayNoTag(value.getBytes(UTF_8));
	}

	public void writeByteArrayNoTag(byte[] value) throws IOException {
		// The byte count goes before the bytes themselves, which is the layout
		// CodedInputStream.readByteArray reads.
		writeRawVarint32(value.length);
		output.write(value);
	}

	public void writeStructNoTag(RequestSet value) throws IOException {
		// The prefix comes from computeSize, so RequestSet.write must emit exactly that many
		// bytes, or a reader misframes everything after it.
		writeRawVarint32(value.computeSize());
		value.write(this);
	}

	public void writeInt32ArrayNoTag(int[] value) throws IOException {
		// The length prefix is computed from the same array before anything is written, so it
		// counts the element type and every element.
		writeRawVarint32(computeInt32ArraySizeNoTag(value));
		writeRawVarint32(WireFormat.WIRETYPE_VARINT);
		if (value != null) {
			for (int v : value) {
				writeInt32NoTag(v);
			}
		}
	}

	public void writeInt64ArrayNoTag(long[] value) throws IOException {
		writeRawVarint32(computeInt64ArraySizeNoTag(value));
		writeRawVarint32(WireFormat.WIRETYPE_VARINT);
		if (value != null) {
			for (long v : value) {
				writeInt64NoTag(v);
			}
		}
	}

	public void writeStringArrayNoTag(String[] value) throws IOException {
		writeRawVarint32(computeStringArraySizeNoTag(value));
		writeRawVarint32(WireFormat.WIRETYPE_LENGTH_DELIMITED);
		if (value != null) {
			for (String v : value) {
				writeStringNoTag(v);
			}
		}
	}

	public void writeStructArrayNoTag(RequestSet[] value) throws IOException {
		// Writes the parts computeStructArraySizeNoTag counts, in the same order: element type,
		// schema count, schema tags, then each struct's untagged values.
		writeRawVarint32(computeStructArraySizeNoTag(value));
		writeRawVarint32(WireFormat.WIRETYPE_STRUCT);
		int schemaSize = value[0].getFieldCount();
		writeRawVarint32(schemaSize);
		for (int j = 0; j < schemaSize; j++) {
			writeRawVarint32(value[0].getTag(j));
		}
		for (RequestSet requestSet : value) {
			// writeInArray must emit exactly computeSizeInArray bytes for the prefix above to
			// hold.
			requestSet.writeInArray(this);
		}
	}

	// ---------------------------------------------------------------- tagged values

	public void writeBool(int fieldNumber, boolean value) throws IOException {
		writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
		writeBoolNoTag(value);
	}

	public void writeInt32(int fieldNumber, int value) throws IOException {
		writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
		writeInt32NoTag(value);
	}

	public void writeInt64(int fieldNumber, long value) throws IOException {
		writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
		writeInt64NoTag(value);
	}

	public void writeString(int fieldNumber, String value) throws IOException {
		writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
		writeStringNoTag(value);
	}

	public void writeByteArray(int fieldNumber, byte[] value) throws IOException {
		writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
		writeByteArrayNoTag(value);
	}

	public void writeStruct(int fieldNumber, RequestSet value) throws IOException {
		// A struct is tagged with the struct wire type and then framed by its own length prefix.
		writeTag(fieldNumber, WireFormat.WIRETYPE_STRUCT);
		writeStructNoTag(value);
	}

	public void writeInt32Array(int fieldNumber, int[] value) throws IOException {
		writeTag(fieldNumber, WireFormat.WIRETYPE_ARRAY);
		writeInt32ArrayNoTag(value);
	}

	public void writeInt64Array(int fieldNumber, long[] value) throws IOException {
		writeTag(fieldNumber, WireFormat.WIRETYPE_ARRAY);
		writeInt64ArrayNoTag(value);
	}

	public void writeStringArray(int fieldNumber, String[] value) throws IOException {
		writeTag(fieldNumber, WireFormat.WIRETYPE_ARRAY);
		writeStringArrayNoTag(value);
	}

	public void writeStructArray(int fieldNumber, RequestSet[] value) throws IOException {
		writeTag(fieldNumber, WireFormat.WIRETYPE_ARRAY);
		writeStructArrayNoTag(value);
	}
}
