/*
 * General request that sends a room_id, free content and extension strings and an offset, all
 * under the fixed operation_type 100. It extends BaseRequest directly, so these keys are written
 * here rather than by BaseUserRequest, and BaseRequest.getRequestJson adds requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSDKRequest extends BaseRequest {
    
    private static final long serialVersionUID = -7554053436798862154L;
    private String room_id;
    private String content;
    private String extension;
    /**
     * Defaults to 0 here, whereas BaseUserRequest starts its offset at -1; extension starts null,
     * so it is left out of the JSON unless set.
     */
    private long offset;

    @Override
    public JSONObject getRequestObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("room_id", room_id);
            json.put("operation_type", 100);
            json.put("content", content);
            json.put("extension", extension);
            json.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

}
