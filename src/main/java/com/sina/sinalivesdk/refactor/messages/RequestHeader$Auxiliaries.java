package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.WireFormat;
import com.sina.sinalivesdk.refactor.services.IAuthProvider;
import com.sina.sinalivesdk.refactor.services.AuthConstant;

import java.io.IOException;

/**
 * Desc: 请求的头部 辅助内容
 */
public class RequestHeader$Auxiliaries extends Fields.BaseNode {
    /**
     * acceptContentTypes and language are package-visible because RequestHeader fills them; the
     * other fields come from loadFromProvider.
     */
    Fields.IntegerArrayNode acceptContentTypes = new Fields.IntegerArrayNode(0, "accecpt_content_types");
    Fields.IntegerNode language = new Fields.IntegerNode(8, "language");
    private Fields.IntegerNode platform = new Fields.IntegerNode(9, "platform");
    private Fields.StringNode userAgent = new Fields.StringNode(10, "user_agent");
    private Fields.StringNode from = new Fields.StringNode(11, "from");
    private Fields.StringNode wm = new Fields.StringNode(12, "wm");
    private Fields.IntegerNode vp = new Fields.IntegerNode(13, "vp");

    private Fields.StringNode sdkVersion = new Fields.StringNode(14, "sdk_version");

    public RequestHeader$Auxiliaries(int number, String jsonId) {
        super(number, jsonId);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (acceptContentTypes != null && acceptContentTypes.value != null) {
            builder.append("accecpt_content_types : ").append("[");
            for (int type : acceptContentTypes.value) {
                builder.append(type).append(", ");
            }
            builder.append("]");
        } else {
            builder.append("accecpt_content_types : ");
        }


        builder.append("  language : ").append(language.value).append("   ");
        builder.append("  platform : ").append(platform.value).append("   ");
        builder.append("  user_agent : ").append(userAgent.value).append("   ");
        builder.append("  from : ").append(from.value).append("   ");
        builder.append("  wm : ").append(wm.value).append("   ");
        builder.append("  vp : ").append(vp.value).append("   ");
        builder.append("  sdk_version : ").append(sdkVersion.value).append("    ");


        return builder.toString();
    }

    @Override
    public int computeSize(boolean bUseTag) {
        // In this class only loadFromProvider sets isAssignedValue. Without a provider and
        // constant, nothing is counted or written, and the whole block is left out.
        if (!isAssignedValue) {
            return 0;
        }

        int size = 0;
        size += acceptContentTypes.computeSize(bUseTag);
        size += language.computeSize(bUseTag);
        size += platform.computeSize(bUseTag);
        size += userAgent.computeSize(bUseTag);
        size += from.computeSize(bUseTag);
        size += wm.computeSize(bUseTag);
        size += vp.computeSize(bUseTag);
        size += sdkVersion.computeSize(bUseTag);
        return size;
    }

    @Override
    public void write(CodedOutputStream out, boolean bUseTag) throws IOException {
        if (!isAssignedValue) {
            return;
        }
        // Wire type 2 is length-delimited: tag, body length, then body. The length is computed
        // with false, so the body must also be written with false, as RequestHeader.write does.
        out.writeTag(fieldNumber, 2);
        out.writeRawVarint32(computeSize(false));

        acceptContentTypes.write(out, bUseTag);
        language.write(out, bUseTag);
        platform.write(out, bUseTag);
        userAgent.write(out, bUseTag);
        from.write(out, bUseTag);
        wm.write(out, bUseTag);
        vp.write(out, bUseTag);
        sdkVersion.write(out, bUseTag);
    }

    @Override
    public int makeTag() {
        // For field 15 this gives (15 << 3) | 2 = 122.
        return WireFormat.makeTag(fieldNumber, 2);
    }

    /**
     * Returns early without marking the node if either the provider or its constant is null.
     */
    protected final void loadFromProvider(IAuthProvider provider) {
        if (provider == null) {
            return;
        }

        AuthConstant constant = provider.getConstant();
        if (constant == null) {
            return;
        }
        isAssignedValue = true;
        // platform is always sent as 0.
        platform.setValue(0);
        userAgent.setValue(constant.getUserAgent());
        from.setValue(constant.getFrom());
        wm.setValue(constant.getWm());
        vp.setValue(constant.getVp());
        sdkVersion.setValue(constant.getSdkVersion());
    }
}
