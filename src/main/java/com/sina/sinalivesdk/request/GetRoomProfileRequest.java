/*
 * Builds a profile lookup for several rooms at once: room_ids and room_info_filter are copied into
 * JSON arrays when set, operation_type 5 is always written, and BaseRequest.getRequestJson adds
 * requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRoomProfileRequest extends BaseRequest {
    private static final long serialVersionUID = 8605584621553575679L;
    private String[] room_ids;
    private String[] room_info_filter;
    
	@Override
	public JSONObject getRequestObject() {
		JSONObject json = new JSONObject();
        try {
        	JSONArray jsonArray = new JSONArray();
        	// With room_ids null, no room_ids key is sent; otherwise {"a","b"} becomes ["a","b"]
        	// in the same order.
        	if(room_ids!=null){
        		for(int i=0; i<room_ids.length; i++){
        			jsonArray.put(room_ids[i]);
        		}
        		json.put("room_ids", jsonArray);
        	}
        	// Written without any condition, so the body carries it even when both arrays are
        	// null.
        	json.put("operation_type", 5);
        	
        	JSONArray jsonArr = new JSONArray();
           	if(room_info_filter!=null){
           		for(int i=0; i<room_info_filter.length; i++){
           			jsonArr.put(room_info_filter[i]);
           		}
           		json.put("room_info_filter", jsonArr);
           	}
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
	}

	public String[] getRoom_ids() {
		return room_ids;
	}

	public void setRoom_ids(String[] room_ids) {
		this.room_ids = room_ids;
	}
	
	public String[] getRoom_info_filter() {
		return room_info_filter;
	}

	public void setRoom_info_filter(String[] room_info_filter) {
		this.room_info_filter = room_info_filter;
	}

}
