/*
 * Builds a cart request whose body holds only the content string, and
 * BaseUserRequest.getRequestJson then adds room_id, offset, extension, requester_info and
 * operation type 6.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class AddToCartRequest extends BaseUserRequest {

    private static final long serialVersionUID = 7811949244473502766L;
    private String content;//用户操作商品内容

    @Override
    public JSONObject getRequestObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getOperationType() {
        // Fixed code that BaseUserRequest.getRequestJson writes as operation_type after the
        // content key is set.
        return 6;
    }

}
