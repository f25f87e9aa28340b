/*
 * Builds the header that goes in front of each outgoing request and encodes it with
 * CodedOutputStream. Type, proto, the transaction id and most auxiliaries are set once in the
 * constructor. The gdid, access token, language, token type and request id are read from the auth
 * provider only inside computeSize, so computeSize must run before write for those fields to carry
 * the provider's current values. Transaction ids come from one static counter shared by every
 * header in the process.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.ProtoDefs$HeaderAuxiliaries;
import com.sina.sinalivesdk.protobuf.WireFormat;
import com.sina.sinalivesdk.refactor.services.AuthConstant;
import com.sina.sinalivesdk.refactor.services.IAuthProvider;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Desc: 服务器的header
 */
public class RequestHeader {

    /**
     * Static and atomic, so every header instance draws from one sequence and no two headers in
     * the process get the same tid.
     */
    private static AtomicLong transactionIdCounter = null;

    static {
        // 以当前秒级时间（毫秒单位）作为事务ID的起始值
        long initialValue = System.currentTimeMillis() / 1000L * 1000L;
        // The seed is the clock cut down to whole seconds but kept in milliseconds: 12,345,678 ms
        // becomes 12,345 * 1000 = 12,345,000. Ids then count up by one from there.
        transactionIdCounter = new AtomicLong();
        transactionIdCounter.set(initialValue);
        DebugLog.error("RequestHeader", "init transaction id with time:" + initialValue);
    }

    /**
     * 事务ID
     */
    protected Fields.LongNode tid = new Fields.LongNode(0, "tid");
    /**
     * The first constructor argument of each node is its wire field number. The gdint and access
     * token are kept as bytes and filled from the provider in computeSize.
     */
    private Fields.BytesNode gdid = new Fields.BytesNode(2, "gdid");
    private Fields.BytesNode accessToken = new Fields.BytesNode(4, "access_token");
    private Fields.IntegerNode type = new Fields.IntegerNode(5, "type");
    private Fields.IntegerNode proto = new Fields.IntegerNode(6, "proto");
    private Fields.IntegerNode flag = new Fields.IntegerNode(9, "flag");
    /**
     * 验证码信息
     */
    private Fields.StringNode captchaInfo = new Fields.StringNode(11, "captcha_info");
    private Fields.StringNode options = new Fields.StringNode(14, "options");

    /**
     * Nested struct at field 15, written as a tag, a length prefix and then its own fields.
     */
    private Auxiliaries auxiliaries = new Auxiliaries(15, "auxiliaries");

    private Fields.StringNode accessTokenType = new Fields.StringNode(20, "access_token_type");

    private Fields.StringNode requestId = new Fields.StringNode(21, "requestId");
    /**
     * 认证提供者
     */
    private IAuthProvider authProvider;

    /**
     * gdid, access token and uid are read from authProvider rather than from the nodes, so this
     * shows the provider's current values; a null provider makes this throw NullPointerException.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("tid : ").append(tid.value).append("   ");
        builder.append(" type : ").append(type.value).append("   ");
        builder.append(" proto : ").append(proto.value).append("   ");
        builder.append(" flag : ").append(flag.value).append("   ");
        builder.append(" captcha_info : ").append(captchaInfo.value).append("   ");
        builder.append(" options : ").append(options.value).append("   ");
        builder.append(" gdid : ").append(authProvider.getGdid()).append("   ");
        builder.append(" access_token : ").append(authProvider.getAccessToken()).append("   ");
        builder.append(" uid : ").append(authProvider.getUid()).append("   ");
        builder.append(" auxiliaries : ").append(auxiliaries.toString()).append("   ");
        builder.append(" access_token_type: ").append(accessTokenType.value).append("   ");
        builder.append(" requestId: ").append(requestId.value).append("   ");
        return builder.toString();
    }

    /**
     * 计算大小
     */
    public int computeSize(boolean noTag) {
        // Pulls per-request values from the provider at size time. A null gdid or token leaves the
        // node's earlier value in place, and getBytes uses the platform default charset. Language,
        // token type and request id are set even when the provider returns null.
        String gdidValue = authProvider.getGdid();
        String accessTokenValue = authProvider.getAccessToken();
        if (gdidValue != null) {
            gdid.setValue(gdidValue.getBytes());
        }
        if (accessTokenValue != null) {
            accessToken.setValue(accessTokenValue.getBytes());
        }

        auxiliaries.language.setValue(authProvider.getLanguage());
        accessTokenType.setValue(authProvider.getAccess_token_type());
        requestId.setValue(authProvider.getRequestId());

        int size = 0;
        size += tid.computeSize(noTag);
        size += gdid.computeSize(noTag);
        size += accessToken.computeSize(noTag);
        size += type.computeSize(noTag);
        size += proto.computeSize(noTag);
        size += flag.computeSize(noTag);
        size += captchaInfo.computeSize(noTag);
        size += options.computeSize(noTag);
        size += accessTokenType.computeSize(noTag);
        size += requestId.computeSize(noTag);

        // The auxiliaries count as tag plus varint length plus body. For example, a 200-byte body
        // needs a 2-byte length varint. The body is sized with false, as Auxiliaries.write does
        // for its length prefix.
        size += CodedOutputStream.computeTagSize(auxiliaries.fieldNumber);
        int auxSize = auxiliaries.computeSize(false);
        size += CodedOutputStream.computeInt32SizeNoTag(auxSize);
        size += auxSize;

        return size;
    }

    /**
     * The noTag argument is ignored and every field is written with its tag. The order differs
     * from computeSize, which does not change the total because that total is only a sum.
     */
    public void write(CodedOutputStream out, boolean noTag) throws IOException {
        tid.write(out, false);
        gdid.write(out, false);
        accessToken.write(out, false);
        type.write(out, false);
        proto.write(out, false);
        flag.write(out, false);
        captchaInfo.write(out, false);
        options.write(out, false);

        // write auxiliaries
        auxiliaries.write(out, false);
        accessTokenType.write(out, false);
        requestId.write(out, false);
    }

    /**
     * The tid is taken here, so one header keeps one id for its whole life. Auxiliaries are loaded
     * from the provider's constant once, while language is filled later in computeSize.
     */
    public RequestHeader(int reqType, int proto, IAuthProvider provider) {
        type.setValue(reqType);
        this.proto.setValue(proto);
        this.authProvider = provider;
        assignTid();
        auxiliaries.loadFromProvider(provider);
    }

    /**
     * Each call takes the next counter value, so calling it again gives this header a new, larger
     * id.
     */
    protected void assignTid() {
        long stamp = transactionIdCounter.getAndIncrement();
        tid.setValue(stamp);
    }

    public void setCaptcha(String capInfo) {
        captchaInfo.setValue(capInfo);
    }

    /**
     * 在已有的flag上叠加标记位
     */
    public RequestHeader markFlag(int extraFlag) {
        // Bits are only ever added with OR, never cleared: flag 1 marked with 4 becomes 5. Returns
        // this so calls can be chained.
        int oldFlag = flag.value;
        oldFlag |= extraFlag;
        flag.setValue(oldFlag);
        return this;
    }

    public void setAccessTokenType(String tokenType) {
        accessTokenType.setValue(tokenType);
    }

    /**
     * add the content type above of the request handled by this message.
     * <i>param types</i> see Auxiliaries.accecpt_content_types
     */
    public void addAcceptContentType(int... types) {
        // When types already exist, the result keeps their order and adds only new values not yet
        // present: existing [1] plus (0, 1, 0) gives [1, 0]. When none exist, the given array is
        // stored as passed, duplicates included, so (0, 0) stays [0, 0].
        int[] tmpTypes = types;
        int[] typeField = auxiliaries.acceptContentTypes.value;
        if (typeField != null && typeField.length != 0) {
            List<Integer> rst = new ArrayList<Integer>();
            for (int type : typeField) {
                rst.add(type);
            }
            for (int type : types) {
                if (!rst.contains(type)) {
                    rst.add(type);
                }
            }

            typeField = new int[rst.size()];
            for (int i = 0; i < rst.size(); i++) {
                typeField[i] = rst.get(i);
            }

            tmpTypes = typeField;
        }
        auxiliaries.acceptContentTypes.setValue(tmpTypes);
    }

    /**
     * True only for a non-empty list in which every entry is ACCEPT_JSON; an empty or null list
     * gives false.
     */
    public boolean acceptJsonOnly() {
        int[] arr = auxiliaries.acceptContentTypes.value;
        if (arr == null || arr.length == 0) {
            return false;
        }
        for (int type : arr) {
            if (type != ProtoDefs$HeaderAuxiliaries.ACCEPT_JSON) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns -1 if no tid was set, which the constructor normally prevents by calling assignTid.
     */
    public long tid() {
        return tid.isAssignedValue ? tid.value : -1;
    }

    public int getType() {
        return type.value;
    }

    public String getRequestId() {
        return requestId.value;
    }

    /**
     * Desc: 请求的头部 辅助内容
     */
    static class Auxiliaries extends Fields.BaseNode {
        /**
         * These two fields are package-visible so the outer header can set accept types and
         * language directly. The rest are set only by loadFromProvider.
         */
        Fields.IntegerArrayNode acceptContentTypes = new Fields.IntegerArrayNode(0, "accecpt_content_types");
        Fields.IntegerNode language = new Fields.IntegerNode(8, "language");
        private Fields.IntegerNode platform = new Fields.IntegerNode(9, "platform");
        private Fields.StringNode userAgent = new Fields.StringNode(10, "user_agent");
        private Fields.StringNode from = new Fields.StringNode(11, "from");
        private Fields.StringNode wm = new Fields.StringNode(12, "wm");
        private Fields.IntegerNode vp = new Fields.IntegerNode(13, "vp");

        private Fields.StringNode sdkVersion = new Fields.StringNode(14, "sdk_version");

        public Auxiliaries(int fieldNumber, String fieldName) {
            super(fieldNumber, fieldName);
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
        public int computeSize(boolean noTag) {
            // Stays unassigned, and so sizes to 0, when loadFromProvider got a null provider or a
            // null constant.
            if (!isAssignedValue) {
                return 0;
            }

            int size = 0;
            size += acceptContentTypes.computeSize(noTag);
            size += language.computeSize(noTag);
            size += platform.computeSize(noTag);
            size += userAgent.computeSize(noTag);
            size += from.computeSize(noTag);
            size += wm.computeSize(noTag);
            size += vp.computeSize(noTag);
            size += sdkVersion.computeSize(noTag);
            return size;
        }

        @Override
        public void write(CodedOutputStream out, boolean noTag) throws IOException {
            // An unassigned struct writes nothing at all, not even its tag.
            if (!isAssignedValue) {
                return;
            }
            // The struct wire type (2) is length-delimited: tag, body length, then body. The length
            // is computed with false, so the body must also be written with false, as
            // RequestHeader.write does.
            out.writeTag(fieldNumber, WireFormat.WIRETYPE_STRUCT);
            out.writeRawVarint32(computeSize(false));

            acceptContentTypes.write(out, noTag);
            language.write(out, noTag);
            platform.write(out, noTag);
            userAgent.write(out, noTag);
            from.write(out, noTag);
            wm.write(out, noTag);
            vp.write(out, noTag);
            sdkVersion.write(out, noTag);
        }

        @Override
        public int makeTag() {
            return WireFormat.makeTag(fieldNumber, WireFormat.WIRETYPE_STRUCT);
        }

        /**
         * Marks the struct assigned only after a non-null constant is found. The platform is
         * always 0, and accept types and language are left to the caller and computeSize.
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
            platform.setValue(0);
            userAgent.setValue(constant.getUserAgent());
            from.setValue(constant.getFrom());
            wm.setValue(constant.getWm());
            vp.setValue(constant.getVp());
            sdkVersion.setValue(constant.getSdkVersion());
        }
    }
}
