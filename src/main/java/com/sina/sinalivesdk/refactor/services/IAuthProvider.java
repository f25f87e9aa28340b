/*
 * Read-only view of a user's auth state, device identity, locale and constants, plus an
 * authorization header and request id produced per call.
 */
package com.sina.sinalivesdk.refactor.services;

import android.content.Context;

public interface IAuthProvider {
    long getUid();

    String getGdid();

    String getAccessToken();

    Context context();

    int getLanguage();

    AuthConstant getConstant();

    String getAuthorization();

    String getAccess_token_type();

    String getRequestId();
}
