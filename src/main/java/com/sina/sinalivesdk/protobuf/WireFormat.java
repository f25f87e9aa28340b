/*
 * Packs a field number and a wire type into one int tag and splits it back again. The low three
 * bits carry the type and the remaining bits carry the number.
 */
package com.sina.sinalivesdk.protobuf;

/**
 * Tags of this project's wire format: (fieldNumber << 3) | wireType, written as a varint. Wire
 * types: 0 varint, 1 bytes/string (varint length + bytes), 2 key-value struct (varint length +
 * tagged fields), 3 array, 4 fixed32, 5 fixed16, 6 zigzag sint64.
 */
public final class WireFormat {
	public static final int WIRETYPE_VARINT = 0;
	public static final int WIRETYPE_LENGTH_DELIMITED = 1;
	public static final int WIRETYPE_STRUCT = 2;
	public static final int WIRETYPE_ARRAY = 3;

	private static final int TAG_TYPE_BITS = 3;
	/**
	 * Equals 7, binary 111, so masking a tag keeps only its wire-type bits.
	 */
	private static final int TAG_TYPE_MASK = (1 << TAG_TYPE_BITS) - 1;

	private WireFormat() {
	}

	/**
	 * Example: field 5 with wire type 1 gives (5 << 3) | 1 = 41.
	 */
	public static int makeTag(int fieldNumber, int wireType) {
		return (fieldNumber << TAG_TYPE_BITS) | wireType;
	}

	public static int getTagWireType(int tag) {
		return tag & TAG_TYPE_MASK;
	}

	public static int getTagFieldNumber(int tag) {
		// Example: 41 >>> 3 = 5. The unsigned shift fills with zeros, so a negative tag never
		// yields a negative number.
		return tag >>> TAG_TYPE_BITS;
	}
}
