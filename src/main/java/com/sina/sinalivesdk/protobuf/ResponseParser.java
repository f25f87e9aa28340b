/*
 * Decodes response bytes from a CodedInputStream into maps from field number to value, the reading
 * side of the format RequestSet writes. parseHeader reads a length-prefixed key-value struct into
 * a ResponseHeader. The header's flags then choose whether parseBody or getJosnString reads the
 * rest directly or from a length-prefixed gzip block. parseValue dispatches on wire type and
 * recurses through parseKVPair for structs and parseArray for arrays, so nested data comes back as
 * HashMaps, Object arrays, Longs and raw byte arrays.
 */
package com.sina.sinalivesdk.protobuf;

import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class ResponseParser {
    private static final String TAG = "ResponseParser";

    /**
     * bufLength is measured from before the element type is read, so it covers the type flag, any
     * schema and all elements; reading stops once that many bytes are consumed.
     */
    private static Object[] parseArray(CodedInputStream cis, int bufLength) throws IOException {
        List<Object> listData = new ArrayList<Object>();
        int offset = cis.getTotalBytesRead();
        int type = cis.readInt32();
        switch (type) {
            // struct array: schema of tags followed by the values of each struct
            case WireFormat.WIRETYPE_STRUCT:
                // Each schema tag gives one member's field number and wire type, and each element
                // then supplies values in schema order with no tags of its own.
                int schemaSize = cis.readInt32();
                List<Integer> typeList = new ArrayList<Integer>();
                List<Integer> keyList = new ArrayList<Integer>();
                for (int i = 0; i < schemaSize; i++) {
                    int tag = cis.readTag();
                    int wireType = WireFormat.getTagWireType(tag);
                    int key = WireFormat.getTagFieldNumber(tag);
                    typeList.add(wireType);
                    keyList.add(key);
                }
                while (cis.getTotalBytesRead() < offset + bufLength) {
                    listData.add(parseStructInArray(cis, typeList, keyList));
                }
                break;

            default:
                // Any other type means a flat array whose elements are all values of that wire
                // type.
                while (cis.getTotalBytesRead() < offset + bufLength) {
                    listData.add(parseValue(cis, type));
                }
                break;
        }
        return listData.toArray();
    }

    /**
     * Builds one struct of a struct array; if the schema repeats a field number, only the last
     * value is kept.
     */
    private static HashMap<Integer, Object> parseStructInArray(CodedInputStream cis, List<Integer> typeList, List<Integer> keyList)
            throws IOException {
        HashMap<Integer, Object> map = new HashMap<Integer, Object>();
        for (int i = 0; i < typeList.size(); i++) {
            int type = typeList.get(i);
            int key = keyList.get(i);
            Object data = parseValue(cis, type);
            map.put(key, data);
        }
        return map;
    }

    /**
     * Varints always come back as Long, whatever type was written, and length-delimited data as a
     * raw byte array, so callers convert strings themselves.
     */
    private static Object parseValue(CodedInputStream cis, int type) throws IOException {
        Object data = null;
        switch (type) {
            case WireFormat.WIRETYPE_VARINT:
                data = cis.readInt64();
                break;

            case WireFormat.WIRETYPE_STRUCT:
                data = parseKVPair(cis);
                break;

            case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                data = cis.readByteArray();
                break;

            case 4:
                data = cis.readFixed32();
                break;

            case 5:
                data = cis.readFixed16();
                break;

            case 6:
                data = cis.readSInt64();
                break;

            case WireFormat.WIRETYPE_ARRAY:
                int dataLen = cis.readInt32();
                data = parseArray(cis, dataLen);
                break;
            default:
                // An unknown wire type aborts the whole parse, since the value's length cannot be
                // known.
                throw new ProtocolBufferException("invalid proto buffer, invalid wire type " + type);
        }
        return data;
    }

    /**
     * Must be called first: it consumes the header struct and leaves the stream at the body, whose
     * layout parseBody and getJosnString pick from the returned header's flags.
     */
    public static ResponseHeader parseHeader(CodedInputStream cis) throws IOException {
        return new ResponseHeader(parseKVPair(cis));
    }

    public static HashMap<Integer, Object> parseBody(CodedInputStream cis, ResponseHeader header) throws IOException {
        // Both isPipeLine branches choose the same way, so only needUnzip decides between the gzip
        // reader and the plain struct reader.
        return header.isPipeLine() ? (header.needUnzip() ? parseZippedKVPair(cis) : parseKVPair(cis)) : (header.needUnzip() ? parseZippedKVPair(cis) : parseKVPair(cis));
    }

    /**
     * A zipped body is an int32 byte count followed by that many gzip bytes, which are
     * decompressed into text; otherwise the body is read as one string.
     */
    public static String getJosnString(CodedInputStream cis, ResponseHeader header) throws IOException {
        String ret = null;
        if (header.needUnzip()) {
            int size = cis.readInt32();
            byte[] zipped = cis.readRawBytes(size);
            DebugLog.error(TAG, "parseData, size:" + size + ", zipped:" + ByteFormatter.bytesToString(zipped));
            GZIPInputStream gzis = new GZIPInputStream(new ByteArrayInputStream(zipped));
            ret = ByteFormatter.readStream(gzis);
        } else {
            ret = cis.readString();
        }

        return ret;
    }

    /**
     * The decompressed data has no length prefix of its own, so fields are read until the gzip
     * stream ends. Reassigning cis affects only this method, and the caller's stream is left just
     * past the zipped bytes.
     */
    private static HashMap<Integer, Object> parseZippedKVPair(CodedInputStream cis) throws IOException {
        HashMap<Integer, Object> map = new HashMap<Integer, Object>();
        int size = cis.readInt32();
        byte[] zipped = cis.readRawBytes(size);
        DebugLog.error(TAG, "parseData, size:" + size + ", zipped:" + ByteFormatter.bytesToString(zipped));
        GZIPInputStream gzis = new GZIPInputStream(new ByteArrayInputStream(zipped));
        cis = CodedInputStream.newInstance(gzis);
        while (!cis.isAtEnd()) {
            int tag = cis.readTag();
            int type = WireFormat.getTagWireType(tag);
            int key = WireFormat.getTagFieldNumber(tag);
            Object data = parseValue(cis, type);
            map.put(key, data);
        }
        gzis.close();
        return map;
    }

    /**
     * Reads an int32 byte count, then tagged fields until exactly that many bytes are consumed; a
     * later field with an existing number replaces the earlier value.
     */
    private static HashMap<Integer, Object> parseKVPair(CodedInputStream cis) throws IOException {
        HashMap<Integer, Object> map = new HashMap<Integer, Object>();
        int size = cis.readInt32();

        int offset = cis.getTotalBytesRead();
        while (cis.getTotalBytesRead() < offset + size) {
            int tag = cis.readTag();
            int type = WireFormat.getTagWireType(tag);
            int key = WireFormat.getTagFieldNumber(tag);
            Object data = parseValue(cis, type);
            map.put(key, data);
        }
        return map;
    }
}
