/*
 * Callbacks for when the long connection comes up, or drops with a code and description.
 */
package com.sina.sinalivesdk.interfaces;

/**
 * 长连接状态监听
 */
public interface WBIMLiveConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);
}
