/*
 * Holds one user's credentials and device identity and turns them into request data: the uid,
 * access token and its type, a device hash, a language code, and an app key and secret that feed a
 * signed authorization header. Callers set the mutable values through the setters and read them
 * back through the IAuthProvider methods. The DefaultConstant created with this object reads
 * appKey, appSecret, limit and the context back from it, which is why those fields are
 * package-private.
 */
package com.sina.sinalivesdk.refactor.services;

import android.content.Context;
import android.util.Log;

import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.util.Encryptor;

import java.net.URLEncoder;
import java.util.UUID;

public final class AuthProviderImpl implements IAuthProvider{

    private long uid; //用户uid
    private String gdid; //GUID，设备唯一标识
    private String accessToken;
    private Context context; //上下文
    private int language; // 本地化语言,0-简体中文,1-繁体中文,2-英文

    /**
     * Built in the field initializer, before the constructor body runs, so it gets its owner but
     * not yet a context; the constructor then hands the context to loadDeviceId directly.
     */
    private final ConstantBase constant = new DefaultConstant(this);

    String appKey;
    String appSecret;

    private String accessTokenType;
    private String requestId;
    /**
     * Exposed to callers through DefaultConstant.getLimit.
     */
    int limit = 16;

    public AuthProviderImpl(Context context, long uid) {
        this.uid = uid;
        this.context = context;
        constant.loadDeviceId(context);
        // gdid and the constant's device id both come from ByteFormatter.getDeviceHash on the same
        // context.
        gdid = ByteFormatter.getDeviceHash(context);
        Log.i("DST", "gid:" + gdid);
    }

    /**
     * 获取User ID
     */
    @Override
    public long getUid() {
        return uid;
    }

    /**
     * 更新User ID
     *
     * @param uid 用户id
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * 获取GDID 设备唯一标识
     */
    @Override
    public synchronized String getGdid() {
        return gdid;
    }

    /**
     * 获取accessToken
     *
     * @return accessToken
     */
    @Override
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 获取context
     *
     * @return context
     */
    @Override
    public Context context() {
        return context;
    }

    @Override
    public int getLanguage() {
        return language;
    }

    /**
     * Maps a locale string to the language code: null or zh_CN gives 0, zh_HK and zh_TW give 1,
     * anything starting with lowercase en gives 2, and everything else gives 0. The zh tags ignore
     * case but the en test does not, so en_US gives 2 while EN_US gives 0.
     */
    public void setLocale(String locale) {
        if (locale != null && !locale.equalsIgnoreCase("zh_CN")) {
            if (locale.equalsIgnoreCase("zh_HK")) {
                this.language = 1;
            } else if (locale.equalsIgnoreCase("zh_TW")) {
                this.language = 1;
            } else if (locale.startsWith("en")) {
                this.language = 2;
            } else {
                this.language = 0;
            }
        } else {
            this.language = 0;
        }
    }

    @Override
    public AuthConstant getConstant() {
        return constant;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    @Override
    public String getAuthorization() {
        StringBuilder builder = new StringBuilder();
        builder.append("ts=").append(System.currentTimeMillis());
        builder.append("&");
        builder.append("uid=").append(uid);

        // The whole string is encoded, separators included; for example ts=1000&uid=5 becomes
        // ts%3D1000%26uid%3D5, and that encoded form is both what gets signed and what goes into
        // the header.
        String param = URLEncoder.encode(builder.toString());
        // If signing throws, the header is still built, with an empty sign value.
        String sign = "";
        try {
            sign = new String(Encryptor.sign(param, appSecret));
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder = new StringBuilder();
        builder.append("AppSignAuth appkey=").append(appKey);
        builder.append(",");
        builder.append("param=").append(param);
        builder.append(",");
        builder.append("sign=").append(sign);
        return builder.toString();
    }

    @Override
    public String getAccess_token_type() {
        return accessTokenType;
    }

    public void setAccessTokenType(String accessTokenType) {
        this.accessTokenType = accessTokenType;
    }

    @Override
    public String getRequestId() {
        // Each call makes a fresh random UUID and overwrites the stored one, so each call returns
        // a new id.
        requestId = UUID.randomUUID().toString();
        return requestId;
    }

}
