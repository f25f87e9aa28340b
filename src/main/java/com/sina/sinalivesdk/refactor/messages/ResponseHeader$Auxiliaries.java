package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.WireFormat;

import java.io.IOException;

/**
 * Desc: 返回的头部 辅助内容. ResponseHeader marks it assigned when field 15 is a map and fills
 * content_type (0 protobuf, 1 JSON) from key 1.
 */
public class ResponseHeader$Auxiliaries extends Fields.BaseNode {
    Fields.IntegerNode content_type = new Fields.IntegerNode(1, "content_type");

    public ResponseHeader$Auxiliaries(int number, String jsonId) {
        super(number, jsonId);
    }

    @Override
    public int computeSize(boolean bUseTag) {
        if (!isAssignedValue) {
            return 0;
        }
        return content_type.computeSize(bUseTag);
    }

    @Override
    public void write(CodedOutputStream out, boolean bUseTag) throws IOException {
        if (!isAssignedValue) {
            return;
        }
        // Same layout as RequestHeader$Auxiliaries: tag, body length, then body.
        out.writeTag(fieldNumber, 2);
        out.writeRawVarint32(computeSize(false));
        content_type.write(out, bUseTag);
    }

    @Override
    public int makeTag() {
        return WireFormat.makeTag(fieldNumber, 2);
    }
}
