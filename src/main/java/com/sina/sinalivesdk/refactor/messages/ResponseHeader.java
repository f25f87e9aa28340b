/*
 * Decodes a response header from a map keyed by field number into typed nodes, in one pass done in
 * the constructor. Getters then return the stored value, or a fixed default when the field was
 * absent: 0 for the two tids, "" for strings and -1 for the rest. Flag helpers test bits of the
 * flag field. isProtoBuf reads the content type from the nested auxiliaries map.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.ProtoDefs;
import com.sina.sinalivesdk.protobuf.ProtoDefs$Header;
import com.sina.sinalivesdk.protobuf.ProtoDefs$HeaderAuxiliaries;
import com.sina.sinalivesdk.protobuf.WireFormat;
import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.IOException;
import java.util.HashMap;

/**
 * Desc: 返回的header
 */
public class ResponseHeader {

    /**
     * Field numbers mirror the request header where the two share a field, such as tid 0, type 5,
     * proto 6, flag 9 and captcha 11.
     */
    private Fields.LongNode tid = new Fields.LongNode(0, "tid");
    private Fields.LongNode previousTid = new Fields.LongNode(1, "previous_tid");
    private Fields.IntegerNode type = new Fields.IntegerNode(5, "type");
    private Fields.IntegerNode proto = new Fields.IntegerNode(6, "proto");
    /*服务器发往客户端的时间戳*/
    private Fields.LongNode timestamp = new Fields.LongNode(7, "timestamp");
    private Fields.IntegerNode errorCode = new Fields.IntegerNode(8, "error_code");

    private Fields.IntegerNode flag = new Fields.IntegerNode(9, "flag");
    private Fields.LongNode targetUid = new Fields.LongNode(10, "target_uid");

    private Fields.StringNode captchaInfo = new Fields.StringNode(11, "captcha_info");
    private Fields.LongNode sequenceId = new Fields.LongNode(12, "sequence_id");
    private Fields.StringNode errorMsg = new Fields.StringNode(13, "error_msg");
    private Auxiliaries auxiliaries = new Auxiliaries(15, "auxiliaries");
    private Fields.LongNode syncVersion = new Fields.LongNode(16, "sync_version");
    private Fields.IntegerNode channel = new Fields.IntegerNode(17, "channel");
    private Fields.LongNode requestTid = new Fields.LongNode(18, "request_tid");
    private Fields.StringNode requestId = new Fields.StringNode(21, "requestId");


    /**
     * The map must not be null, since parsing iterates its key set right away.
     */
    public ResponseHeader(HashMap<Integer, Object> rsp) {
        parseFields(rsp);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("tid : ").append(tid());
        builder.append(" previous_tid : ").append(prevTid());
        builder.append(" error_code : ").append(errorCode());
        builder.append(" error_msg : ").append(errorMsg.value);
        builder.append(" type : ").append(type());
        builder.append(" proto : ").append(proto());
        builder.append(" timestamp : ").append(timestamp());
        builder.append(" flag : ").append(flag());
        builder.append(" target_uid : ").append(targetUid());
        builder.append(" captcha_info : ").append(captcha());
        builder.append(" seq_id : ").append(sequnceId());
        builder.append(" sync_version : ").append(syncVersion());
        builder.append(" channel : ").append(channel());
        builder.append(" request_tid : ").append(requestTid());
        builder.append(" requestId: ").append(requestId());
        return builder.toString();
    }


    /**
     * Defaults to protobuf: the answer is false only when auxiliaries arrived and carry a content
     * type other than CONTENT_TYPE_PROTO_BUF.
     */
    public boolean isProtoBuf() {
        if(auxiliaries.isAssignedValue && auxiliaries.content_type.isAssignedValue){
            return auxiliaries.content_type.value == ProtoDefs$HeaderAuxiliaries.CONTENT_TYPE_PROTO_BUF;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void parseFields(HashMap<Integer, Object> rsp) {
        // Keys that match no case are skipped without error.
        for (int key : rsp.keySet()) {
            switch (key) {
                case ProtoDefs$Header.FIELD_TID:
                    readLong(rsp, key, tid);
                    break;
                case ProtoDefs$Header.FIELD_PREV_TID:
                    readLong(rsp, key, previousTid);
                    break;
                case ProtoDefs$Header.FIELD_TYPE:
                    readInt(rsp,key,type);
                    break;
                case ProtoDefs$Header.FIELD_PROTO:
                    readInt(rsp, key, proto);
                    break;
                case ProtoDefs$Header.FIELD_TIMESTAMP:
                    readLong(rsp, key, timestamp);
                    break;
                case ProtoDefs$Header.FIELD_AUXILIARIES:
                    // 辅助内容是嵌套的map，目前只读取content_type
                    try {
                        // A failed cast is caught before auxiliaries is marked assigned. A null
                        // nested map marks it assigned and then fails on keySet, leaving
                        // content_type unset, so isProtoBuf still answers true.
                        HashMap<Integer, Object> auxMap = (HashMap<Integer, Object>) rsp.get(key);
                        auxiliaries.isAssignedValue = true;
                        for (int auxKey : auxMap.keySet()) {
                            switch (auxKey) {
                                case ProtoDefs$HeaderAuxiliaries.FIELD_CONTENT_TYPE:
                                    readInt(auxMap, auxKey, auxiliaries.content_type);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Throwable e) {
                        DebugLog.errorWithCause("ResponseHeader", "readAuxiliaries exception.", e);
                    }
                    break;
                case ProtoDefs$Header.FIELD_ERROR_CODE:
                    readInt(rsp, key, errorCode);
                    break;
                case ProtoDefs$Header.FIELD_FLAG:
                    readInt(rsp, key, flag);
                    break;
                case ProtoDefs$Header.FIELD_CAPTCHA_INFO:
                    readString(rsp, key, captchaInfo);
                    break;
                case ProtoDefs$Header.FIELD_SEQ_ID:
                    readLong(rsp, key, sequenceId);
                    break;
                case ProtoDefs$Header.FIELD_TARGET_UID:
                    readLong(rsp, key, targetUid);
                    break;
                case ProtoDefs$Header.FIELD_ERROR_MSG:
                    readString(rsp, key, errorMsg);
                    break;
                case ProtoDefs$Header.FIELD_SYNC_VERSION:
                    readLong(rsp, key, syncVersion);
                    break;
                case ProtoDefs$Header.FIELD_CHANNEL:
                    readInt(rsp, key, channel);
                    break;
                // FIELD_REQUEST_ID is read as a long into requestTid, while FIELD_REQUESTID below
                // is read as a string into requestId; the two are distinct fields.
                case ProtoDefs$Header.FIELD_REQUEST_ID:
                    readLong(rsp, key, requestTid);
                    break;
                case ProtoDefs$Header.FIELD_REQUESTID:
                    readString(rsp,key,requestId);
                    break;
            }
        }
    }

    /**
     * The value -1 is passed to ByteFormatter as the fallback for a missing or unreadable entry,
     * so a stored -1 can mean either.
     */
    private static void readLong(HashMap<Integer, Object> rsp, int key, Fields.LongNode longNode) {
        longNode.setValue(ByteFormatter.getLong(rsp, key, -1L));
    }

    private static void readInt(HashMap<Integer, Object> rsp, int key, Fields.IntegerNode integerNode) {
        integerNode.setValue(ByteFormatter.getInt(rsp, key, -1));
    }

    private static void readString(HashMap<Integer, Object> rsp, int key, Fields.StringNode stringNode) {
        stringNode.setValue(ByteFormatter.getString(rsp, key));
    }

    /**
     * The tid and previous tid fall back to 0 when absent, unlike the numeric getters below, which
     * fall back to -1.
     */
    public long tid() {
        return tid.isAssignedValue ? tid.value : 0;
    }

    public long prevTid() {
        return previousTid.isAssignedValue ? previousTid.value : 0;
    }

    public int errorCode() {
        return errorCode.isAssignedValue ? errorCode.value : -1;
    }


    public long timestamp() {
        return timestamp.isAssignedValue ? timestamp.value : -1;
    }

    public String captcha() {
        return captchaInfo.isAssignedValue ? captchaInfo.value : "";
    }

    public int type() {
        return type.isAssignedValue ? type.value : -1;
    }

    public int proto() {
        return proto.isAssignedValue ? proto.value : -1;
    }

    public int flag() {
        return flag.isAssignedValue ? flag.value : -1;
    }

    /**
     * True if any bit of targetFlag is set: with flag 5, a target of 4 gives true, and a target of
     * 6 also gives true through bit 4. An absent flag gives false.
     */
    public boolean hasFlag(int targetFlag) {
        if (flag.isAssignedValue) {
            return (flag.value & targetFlag) != 0;
        }
        return false;
    }

    public boolean needUnzip() {
        return hasFlag(ProtoDefs$Header.FLAG_GZIP);
    }

    public boolean noSort() {
        return hasFlag(ProtoDefs$Header.FLAG_NOSORT);
    }

    public boolean noAck() {
        return hasFlag(ProtoDefs$Header.FLAG_NOACK);
    }


    /**
     * Compares raw values without checking assignment, so absent type or proto fields compare as
     * whatever the nodes hold by default.
     */
    public boolean isPipeLine() {
        return type.value == ProtoDefs.TYPE_POLL && proto.value == ProtoDefs.PROTO_POLL_PIPELINE;
    }

    public long targetUid() {
        return targetUid.isAssignedValue ? targetUid.value : -1;
    }

    public long sequnceId() {
        return sequenceId.isAssignedValue ? sequenceId.value : -1;
    }

    public long syncVersion() {
        return syncVersion.isAssignedValue ? syncVersion.value : -1;
    }

    public int channel() {
        return channel.isAssignedValue ? channel.value : -1;
    }

    public long requestTid() {
        return requestTid.isAssignedValue ? requestTid.value : -1;
    }

    public String requestId(){
        return  requestId.isAssignedValue ? requestId.value : "";
    }

    /**
     * Desc: 返回的头部 辅助内容. ResponseHeader marks it assigned when field 15 is a map and fills
     * content_type (0 protobuf, 1 JSON) from key 1.
     */
    static class Auxiliaries extends Fields.BaseNode {
        Fields.IntegerNode content_type = new Fields.IntegerNode(1, "content_type");

        public Auxiliaries(int fieldNumber, String fieldName) {
            super(fieldNumber, fieldName);
        }

        /**
         * Sizes only the body; the tag and length prefix are added by write.
         */
        @Override
        public int computeSize(boolean noTag) {
            if (!isAssignedValue) {
                return 0;
            }
            return content_type.computeSize(noTag);
        }

        @Override
        public void write(CodedOutputStream out, boolean noTag) throws IOException {
            if (!isAssignedValue) {
                return;
            }
            // Same layout as RequestHeader.Auxiliaries: tag, body length, then body.
            out.writeTag(fieldNumber, WireFormat.WIRETYPE_STRUCT);
            // The body length is computed with false, so the body matches it only when noTag is
            // false.
            out.writeRawVarint32(computeSize(false));
            content_type.write(out, noTag);
        }

        @Override
        public int makeTag() {
            return WireFormat.makeTag(fieldNumber, WireFormat.WIRETYPE_STRUCT);
        }
    }
}
