/*
 * Base for the AuthConstant implementations that an AuthProviderImpl creates and asks to load a
 * device id from a context.
 */
package com.sina.sinalivesdk.refactor.services;

import android.content.Context;

abstract class ConstantBase implements AuthConstant {

    protected abstract void loadDeviceId(Context context);

    ConstantBase(AuthProviderImpl owner) {
    }

}
