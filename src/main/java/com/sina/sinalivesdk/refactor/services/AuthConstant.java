/*
 * Supplies the app identity, device, signing and client-version values that request headers are
 * built from.
 */
package com.sina.sinalivesdk.refactor.services;

/**
 * App and device values carried in every request header.
 */
public interface AuthConstant {
    String getVersion();

    String getDeviceId();

    String getAppKey();

    String getAppSecret();

    int getLimit();

    String getUserAgent();

    String getFrom();

    String getWm();

    int getVp();

    String getSdkVersion();
}
