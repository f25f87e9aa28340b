/*
 * Callback that receives each push message delivered for a room.
 */
package com.sina.sinalivesdk.interfaces;

import com.sina.sinalivesdk.models.PushMessageModel;

/**
 * 房间推送消息监听
 */
public interface WBIMLivePushListener {
    void onPushMessage(PushMessageModel message);
}
