/*
 * Supplies the AuthConstant values for one AuthProviderImpl: a fixed version string, a device id
 * cached on first load, and live reads of the owner's app key, secret, limit and context. The
 * from, wm and vp values are read from the host app's manifest meta-data on every call, so none of
 * them is cached.
 */
package com.sina.sinalivesdk.refactor.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.util.Constants;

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
        // Loads at most once: later calls, and calls with a null context, keep whatever is stored,
        // so getDeviceId returns null until a non-null context has been passed.
        if (deviceId == null && context != null) {
            deviceId = ByteFormatter.getDeviceHash(context);
        }
    }

    @Override
    public int getLimit() {
        return owner.limit;
    }

    @Override
    public String getUserAgent() {
        // Rebuilt from the owner's current context on each call.
        return ByteFormatter.buildAgent(owner.context());
    }

    @Override
    public String getFrom() {
        return readMetaData(Constants.KEY_FROM);
    }

    @Override
    public String getWm() {
        return readMetaData(Constants.KEY_WM);
    }

    @Override
    public int getVp() {
        // A missing or non-numeric value gives 0.
        try {
            return Integer.parseInt(readMetaData(Constants.KEY_VP));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getSdkVersion() {
        // Returns the same value as getVersion, 2.0.
        return getVersion();
    }

    /**
     * from, wm and vp are the host app's values, read from its manifest meta-data under the
     * Constants keys; a missing entry or context gives null, and the header then leaves it out.
     */
    private String readMetaData(String key) {
        try {
            Context context = owner.context();
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the app declares no meta-data at all; a non-string entry such
            // as an integer is turned into its text, which getVp then parses.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
