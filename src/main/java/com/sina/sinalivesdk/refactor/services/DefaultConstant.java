package com.sina.sinalivesdk.refactor.services;

import android.content.Context;

import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;

/**
 * App key, secret and limit are read from the owner on every call, so setters on the owner take
 * effect without rebuilding this.
 */
final class DefaultConstant extends ConstantBase {
    private String deviceId;
    private AuthProviderImpl owner;

    DefaultConstant(AuthProviderImpl owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public String getVersion() {
        return "2.0";
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getAppKey() {
        return owner.appKey;
    }

    @Override
    public String getAppSecret() {
        return owner.appSecret;
    }

    @Override
    protected void loadDeviceId(Context context) {
        // Loads only once: later calls keep the first id, and a null context changes nothing.
        if (deviceId == null && context != null) {
            deviceId = ByteFormatter.loadDeviceId(context);
        }
    }

    @Override
    public int getLimit() {
        return owner.limit;
    }
}
