/*
 * Adds room-scoped fields to a request: room_id, offset (default -1), extension (default empty
 * string) and an operation type that each subclass supplies. Its getRequestJson takes the subclass
 * body and then writes these fields, operation_type and requester_info on top, so a subclass key
 * with the same name would be overwritten.
 */
package com.sina.sinalivesdk.request;

import com.sina.sinalivesdk.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RequestResult interface implement
 */
public abstract class BaseUserRequest extends BaseRequest {
    private static final long serialVersionUID = 1L;

    private String room_id;
    /**
     * Sent as -1 when no offset is set; room_id has no default, and an unset room_id is dropped
     * from the JSON.
     */
    private long offset = -1;
    private String extension = "";
	
	/**
	 * Repeats BaseRequest.getRequestJson rather than calling it, so a change to requester_info
	 * must be made in both methods.
	 */
	@Override
    public String getRequestJson() {
        UserManager user = UserManager.instance();
        JSONObject requestObject = getRequestObject();
        JSONObject userObject = new JSONObject();
        try {
            userObject.put("uid", user.getUid());
            userObject.put("nickname", user.getNickName());
            userObject.put("avatar", user.getAvatar());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            requestObject.put("room_id", room_id);
            requestObject.put("operation_type", getOperationType());
            requestObject.put("offset", offset);
            requestObject.put("extension", extension);
            requestObject.put("requester_info", userObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObject.toString();
    }
	
	/**
	 * get request Json object; <br>
	 * 
	 * @return JSONObject json object as a request
	 */
	@Override
	public abstract JSONObject getRequestObject();
	
	/**
	 * 接口操作类型
	 * 
	 * @return operation_type
	 */
	public abstract int getOperationType();

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}
}
