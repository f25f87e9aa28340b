/*
 * Round-trips the wire codec: a built DestroyRoomMessage frame parses back into its header and
 * body, a body of nested blocks and arrays written by CodedOutputStream reads back through
 * ResponseParser, and a gzipped body is unpacked when the header flags it.
 */
package com.sina.sinalivesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sina.sinalivesdk.protobuf.CodedInputStream;
import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.ProtoDefs;
import com.sina.sinalivesdk.protobuf.RequestField;
import com.sina.sinalivesdk.protobuf.RequestSet;
import com.sina.sinalivesdk.protobuf.ResponseParser;
import com.sina.sinalivesdk.refactor.messages.DestroyRoomMessage;
import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.request.DestroyRoomRequest;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

public class CodecTest extends LiveTestBase {
    /**
     * Field i gets tag i and the name "f" + i, so a parsed map's keys match argument positions;
     * set("a", 5L) puts "a" at tag 0 and 5L at tag 1.
     */
    private static RequestSet set(Object... fields) {
        RequestSet set = new RequestSet();
        for (int i = 0; i < fields.length; i++) {
            set.put(new RequestField<>("f" + i, i, fields[i]));
        }
        return set;
    }

    /**
     * The parser gives strings back as byte arrays, which are decoded here as UTF-8.
     */
    private static String text(Object bytes) {
        return new String((byte[]) bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void messageFrameReadsBackWithItsHeaderAndBody() throws Exception {
        DestroyRoomRequest request = new DestroyRoomRequest();
        request.setRoom_id("r9");
        PostData data = new DestroyRoomMessage(client, request).build(false);
        byte[] frame = data.getBuffer();
        // A four-byte little-endian length prefix, for example bytes 0x10, 0, 0, 0 read as 16; it
        // counts everything after itself.
        int length = (frame[0] & 0xff) | (frame[1] & 0xff) << 8 | (frame[2] & 0xff) << 16 | (frame[3] & 0xff) << 24;
        assertEquals(frame.length - 4, length);

        // Header and body are read in turn from one stream, with the body starting where the
        // header ended.
        CodedInputStream in = CodedInputStream.newInstance(Arrays.copyOfRange(frame, 4, frame.length));
        ResponseHeader header = ResponseParser.parseHeader(in);
        assertEquals(data.tid, header.tid());
        assertEquals(ProtoDefs.TYPE_SDK_LIVE, header.type());
        assertEquals(ProtoDefs.PROTO_SDK_LIVE_CHATROOM, header.proto());
        // Field 0 of the body holds the request JSON with the room id.
        assertTrue(text(ResponseParser.parseBody(in, header).get(0)).contains("\"room_id\":\"r9\""));
        // Nothing may follow the body in the frame.
        assertTrue(in.isAtEnd());

        byte[] resent = data.getResendBuffer();
        ResponseHeader resentHeader = ResponseParser.parseHeader(CodedInputStream.newInstance(Arrays.copyOfRange(resent, 4, resent.length)));
        // The resend frame keeps the same tid and adds header flag 4.
        assertTrue(resentHeader.hasFlag(4));
        assertEquals(data.tid, resentHeader.tid());
    }

    @Test
    public void nestedBlocksArraysAndStructArraysReadBack() throws Exception {
        // Covers a string, a long, a nested block, an int array with a negative and a multi-byte
        // value, a string array, an array of blocks with their own nested blocks, and an empty
        // array.
        RequestSet body = set("text", 300L, set(5), new int[] {1, -2, 300}, new String[] {"p", "q"},
                new RequestSet[] {set(1, "x", set(7)), set(2, "y", set(8))}, new long[0]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CodedOutputStream cos = CodedOutputStream.newInstance(out);
        cos.writeStructNoTag(body);
        cos.flush();
        // A struct is written as a varint length followed by its fields; a 200-byte body would
        // take 2 + 200 = 202 bytes.
        assertEquals(CodedOutputStream.computeInt32SizeNoTag(body.computeSize()) + body.computeSize(), out.size());

        CodedInputStream in = CodedInputStream.newInstance(out.toByteArray());
        // An empty header carries no flags, so the body is read as it is.
        HashMap<Integer, Object> map = ResponseParser.parseBody(in, new ResponseHeader(new HashMap<>()));
        assertTrue(in.isAtEnd());
        assertEquals("text", text(map.get(0)));
        // Integers come back as Long, whatever type they were written as.
        assertEquals(300L, map.get(1));
        assertEquals(5L, ((HashMap<?, ?>) map.get(2)).get(0));
        assertArrayEquals(new Object[] {1L, -2L, 300L}, (Object[]) map.get(3));
        Object[] strings = (Object[]) map.get(4);
        assertEquals("q", text(strings[1]));
        Object[] structs = (Object[]) map.get(5);
        assertEquals(2, structs.length);
        HashMap<?, ?> second = (HashMap<?, ?>) structs[1];
        assertEquals(2L, second.get(0));
        assertEquals("y", text(second.get(1)));
        assertEquals(8L, ((HashMap<?, ?>) second.get(2)).get(0));
        // An empty array reads back as a zero-length array, not null.
        assertEquals(0, ((Object[]) map.get(6)).length);
    }

    @Test
    public void gzipFlaggedBodyIsUnzipped() throws Exception {
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        CodedOutputStream cos = CodedOutputStream.newInstance(fields);
        set(0L, "ok", "{\"a\":1}").write(cos);
        cos.flush();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(fields.toByteArray());
        }
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(packet);
        out.writeByteArrayNoTag(zipped.toByteArray());
        out.flush();

        HashMap<Integer, Object> headerFields = new HashMap<>();
        // Header field 9 set to 2 is read by needUnzip as set and by noAck as unset.
        headerFields.put(9, 2L);
        ResponseHeader header = new ResponseHeader(headerFields);
        assertTrue(header.needUnzip());
        assertFalse(header.noAck());
        HashMap<Integer, Object> map = ResponseParser.parseBody(CodedInputStream.newInstance(packet.toByteArray()), header);
        // After unzipping, the fields read back under their tags; tag 1, "ok", is not checked.
        assertEquals(0L, map.get(0));
        assertEquals("{\"a\":1}", text(map.get(2)));
    }
}
