/*
 * Builds a request as an ordered list of numbered fields and serializes it in a protobuf-like wire
 * format through CodedOutputStream. Callers fill it with put, then either call getOutputStream or
 * pair computeSize with write on an existing stream. The size and write methods walk the same list
 * in the same order with the same type checks, so every length prefix they compute matches the
 * bytes written. Nested RequestSet values become length-prefixed structs. RequestSet arrays are
 * written once with a shared schema of tags taken from their first element, after which each
 * element contributes only its untagged values.
 */
package com.sina.sinalivesdk.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RequestSet {
	/**
	 * Insertion order is the wire order, and field numbers stay unique because put overwrites in
	 * place.
	 */
	protected List<RequestField<?>> listData = new ArrayList<RequestField<?>>();

	/**
	 * Null is ignored. If a field with the same number already exists, its name and data are
	 * copied onto it and it keeps its original position; e.g. putting field 3 into [1,3,5] leaves
	 * the order [1,3,5].
	 */
	public void put(RequestField<?> field) {
		if (field == null) {
			return;
		}
		for (RequestField f : listData) {
			if (f.getFieldNumber() == field.getFieldNumber()) {
				f.setName(field.getName());
				f.setData(field.getData());
				return;
			}
		}
		listData.add(field);
	}

	@Override
	public String toString() {
		if (listData == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(getClass().getSimpleName());
		sb.append(" : ");
		for (RequestField<?> f : listData) {
			// Raw byte payloads are left out of the text.
			if (f.getData() instanceof byte[]) {
				continue;
			}
			sb.append(f.getName()).append(" : ").append(f.getData())
					.append("  ,  ");
		}
		return sb.toString();
	}

	public boolean contains(int fieldNumber) {
		for (RequestField<?> f : listData) {
			if (f.getFieldNumber() == fieldNumber) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Linear search that returns null when the number is absent.
	 */
	public RequestField<?> get(int fieldNumber) {
		for (RequestField<?> f : listData) {
			if (f.getFieldNumber() == fieldNumber) {
				return f;
			}
		}
		return null;
	}

	public void reset() {
		this.listData.clear();
	}

	public int getFieldCount() {
		return listData.size();
	}

	/**
	 * Returns the tag for the field at a list position, combining its number with a wire type
	 * chosen from the runtime type of its data; out-of-range positions and data of any other type
	 * give -1.
	 */
	public int getTag(int index) {
		if (index < 0 || index >= listData.size()) {
			return -1;
		}
		RequestField<?> f = listData.get(index);
		int num = f.getFieldNumber();
		Object data = f.getData();
		// wire types: 0 varint, 1 length-delimited, 2 key-value struct, 3 array
		if (data instanceof Boolean) {
			return WireFormat.makeTag(num, WireFormat.WIRETYPE_VARINT);
		} else if (data instanceof Integer) {
			return WireFormat.makeTag(num, WireFormat.WIRETYPE_VARINT);
		} else if (data instanceof Long) {
			return WireFormat.makeTag(num, WireFormat.WIRETYPE_VARINT);
		} else if (data instanceof String) {
			return WireFormat.makeTag(num, WireFormat.WIRETYPE_LENGTH_DELIMITED);
		} else if (data instanceof RequestSet) {
			return WireFormat
					.makeTag(num, WireFormat.WIRETYPE_STRUCT);
		} else if (data instanceof byte[]) {
			return WireFormat.makeTag(num, WireFormat.WIRETYPE_LENGTH_DELIMITED);
		} else if (data instanceof int[]) {
			return WireFormat.makeTag(num, WireFormat.WIRETYPE_ARRAY);
		} else if (data instanceof long[]) {
			return WireFormat.makeTag(num, WireFormat.WIRETYPE_ARRAY);
		} else if (data instanceof String[]) {
			return WireFormat.makeTag(num, WireFormat.WIRETYPE_ARRAY);
		} else if (data instanceof RequestSet[]) {
			return WireFormat.makeTag(num, WireFormat.WIRETYPE_ARRAY);
		}
		return -1;
	}

	/**
	 * Counts the bytes write will emit by summing per-field sizes; data of an unlisted type adds
	 * nothing, matching write, which skips it.
	 */
	public int computeSize() {
		int size = 0;
		for (RequestField<?> f : listData) {
			int num = f.getFieldNumber();
			Object data = f.getData();
			if (data instanceof Boolean) {
				size += CodedOutputStream.computeBoolSize(num, (Boolean) data);
			} else if (data instanceof Integer) {
				size += CodedOutputStream.computeInt32Size(num, (Integer) data);
			} else if (data instanceof Long) {
				size += CodedOutputStream.computeInt64Size(num, (Long) data);
			} else if (data instanceof String) {
				size += CodedOutputStream.computeStringSize(num, (String) data);
			} else if (data instanceof RequestSet) {
				RequestSet kv = (RequestSet) data;
				// A nested struct costs its tag, a varint holding its own size, then that size;
				// e.g. a 200-byte body needs a two-byte varint, so with a one-byte tag it costs 1
				// + 2 + 200.
				size += CodedOutputStream.computeTagSize(num);
				int kvPairSize = kv.computeSize();
				size += CodedOutputStream.computeInt32SizeNoTag(kvPairSize);
				size += kvPairSize;
			} else if (data instanceof byte[]) {
				size += CodedOutputStream.computeByteArraySize(num,
						(byte[]) data);
			} else if (data instanceof int[]) {
				size += CodedOutputStream.computeInt32ArraySize(num, (int [])data);
			} else if (data instanceof long[]) {
				size += CodedOutputStream.computeInt64ArraySize(num, (long [])data);
			} else if (data instanceof String[]) {
				size += CodedOutputStream.computeStringArraySize(num, (String [])data);
			} else if (data instanceof RequestSet[]) {
				// The array must hold at least one element, since the schema comes from arr[0].
				// Every element must share its field order and types, because only arr[0]'s tags
				// are counted and the other elements carry values only.
				RequestSet[] arr = (RequestSet[]) data;
				// tag
				size += CodedOutputStream.computeTagSize(num);
				// body size
				int bodySize = 0;
				// struct flag int
				bodySize += CodedOutputStream.computeInt32SizeNoTag(WireFormat.WIRETYPE_STRUCT);
				// schema size
				int schemaSize = arr[0].getFieldCount();
				// schema size encode size
				bodySize += CodedOutputStream.computeInt32SizeNoTag(schemaSize);
				// schema tags
				for(int j=0; j< schemaSize; j++){
					int tag = arr[0].getTag(j);
					bodySize += CodedOutputStream.computeInt32SizeNoTag(tag);
				}
				for (RequestSet requestSet : arr) {
					bodySize += requestSet.computeSizeInArray();
				}
				// This length prefix covers the struct flag, the schema and all element values,
				// which is what ResponseParser.parseArray counts from before it reads the flag.
				size += CodedOutputStream.computeInt32SizeNoTag(bodySize);
				size += bodySize;
			}
		}
		return size;
	}
	
	/**
	 * Sizes this set as one element of a struct array: values only, with no tags, because the
	 * shared schema carries the tags.
	 */
	public int computeSizeInArray() {
		int size = 0;
		for (RequestField<?> f : listData) {
			int num = f.getFieldNumber();
			Object data = f.getData();
			if (data instanceof Boolean) {
				size += CodedOutputStream.computeBoolSizeNoTag((Boolean) data);
			} else if (data instanceof Integer) {
				size += CodedOutputStream.computeInt32SizeNoTag((Integer) data);
			} else if (data instanceof Long) {
				size += CodedOutputStream.computeInt64SizeNoTag((Long) data);
			} else if (data instanceof String) {
				size += CodedOutputStream.computeStringSizeNoTag((String) data);
			} else if (data instanceof RequestSet) {
				// A nested struct is still sized with computeSize, so its own fields keep their
				// tags inside the length prefix.
				int kvPairSize = ((RequestSet) data).computeSize();
				size += CodedOutputStream.computeInt32SizeNoTag(kvPairSize) + kvPairSize;
			} else if (data instanceof byte[]) {
				size += CodedOutputStream.computeByteArraySizeNoTag((byte[])data);
			} else if (data instanceof int[]) {
				// Primitive and string arrays get an explicit length prefix here, ahead of their
				// values.
				int arrsize = CodedOutputStream.computeInt32ArraySizeNoTag((int [])data);
				size += CodedOutputStream.computeInt32SizeNoTag(arrsize);
				size += arrsize;
			} else if (data instanceof long[]) {
				int arrsize = CodedOutputStream.computeInt64ArraySizeNoTag((long [])data);
				size += CodedOutputStream.computeInt32SizeNoTag(arrsize);
				size += arrsize;
			} else if (data instanceof String[]) {
				int arrsize = CodedOutputStream.computeStringArraySizeNoTag((String [])data);
				size += CodedOutputStream.computeInt32SizeNoTag(arrsize);
				size += arrsize;
			} else if (data instanceof RequestSet[]) {
				// Same layout as the struct array in computeSize, minus the leading tag.
				RequestSet[] arr = (RequestSet[]) data;
				// body size
				int bodySize = 0;
				//flag
				bodySize += CodedOutputStream.computeInt32SizeNoTag(WireFormat.WIRETYPE_STRUCT);
				//schema size
				int schemaSize = arr[0].getFieldCount();
				//schema size encode size
				bodySize += CodedOutputStream.computeInt32SizeNoTag(schemaSize);
				//schema tags
				for(int j=0; j< schemaSize; j++){
					int tag = arr[0].getTag(j);
					bodySize += CodedOutputStream.computeInt32SizeNoTag(tag);
				}
				for (RequestSet requestSet : arr) {
					bodySize += requestSet.computeSizeInArray();
				}
				size += CodedOutputStream.computeInt32SizeNoTag(bodySize);
				size += bodySize;
			}
		}
		return size;
	}

	/**
	 * Emits fields in list order; it must stay in step with computeSize, whose type checks it
	 * mirrors.
	 */
	public void write(CodedOutputStream cos) throws IOException {
		for (RequestField<?> f : listData) {
			int num = f.getFieldNumber();
			Object data = f.getData();
			if (data instanceof Boolean) {
				cos.writeBool(num, (Boolean) data);
			} else if (data instanceof Integer) {
				cos.writeInt32(num, (Integer) data);
			} else if (data instanceof Long) {
				cos.writeInt64(num, (Long) data);
			} else if (data instanceof String) {
				cos.writeString(num, (String) data);
			} else if (data instanceof RequestSet) {
				cos.writeStruct(num, (RequestSet) data);
			} else if (data instanceof byte[]) {
				cos.writeByteArray(num, (byte[]) data);
			} else if (data instanceof int[]) {
				cos.writeInt32Array(num, (int[])data);
			} else if (data instanceof long[]) {
				cos.writeInt64Array(num, (long[])data);
			} else if (data instanceof String[]) {
				cos.writeStringArray(num, (String[])data);
			} else if (data instanceof RequestSet[]) {
				cos.writeStructArray(num, (RequestSet[])data);
			}
		}
	}
	
	/**
	 * Untagged counterpart of write, used for the elements of a struct array; field numbers are
	 * not read here.
	 */
	public void writeInArray(CodedOutputStream cos) throws IOException {
		for (RequestField<?> f : listData) {
			Object data = f.getData();
			if (data instanceof Boolean) {
				cos.writeBoolNoTag((Boolean) data);
			} else if (data instanceof Integer) {
				cos.writeInt32NoTag((Integer) data);
			} else if (data instanceof Long) {
				cos.writeInt64NoTag((Long) data);
			} else if (data instanceof String) {
				cos.writeStringNoTag((String) data);
			} else if (data instanceof RequestSet) {
				cos.writeStructNoTag((RequestSet) data);
			} else if (data instanceof byte[]) {
				cos.writeByteArrayNoTag((byte[]) data);
			} else if (data instanceof int[]) {
				cos.writeInt32ArrayNoTag((int[])data);
			} else if (data instanceof long[]) {
				cos.writeInt64ArrayNoTag((long[])data);
			} else if (data instanceof String[]) {
				cos.writeStringArrayNoTag((String[])data);
			} else if (data instanceof RequestSet[]) {
				cos.writeStructArrayNoTag((RequestSet[])data);
			}
		}
	}

	public ByteArrayOutputStream getOutputStream() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CodedOutputStream cos = CodedOutputStream.newInstance(baos);
		write(cos);
		// Flushes so any bytes still held by the coded stream reach baos before it is returned.
		cos.flush();
		return baos;
	}
}
