/*
 * Callbacks reporting whether one connection attempt succeeded, or failed with a reason.
 */
package com.sina.sinalivesdk.interfaces;

/**
 * 单次建立连接的结果监听
 */
public interface WBIMLiveSocketConetListener {
    void onConnectSuccess();

    void onConnectFail(String desc);
}
