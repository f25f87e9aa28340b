/*
 * Holds a gift send (id, count, price, sec_data and a finish flag) and turns it into a JSONObject
 * body, reporting operation type 6.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public class SendGiftRequest extends BaseUserRequest {
	
	private static final long serialVersionUID = 254807057385165770L;
	
	private String gift_id; 
	private int gift_num;
	private String sec_data;
	private String gift_price;

	private int finish;

	@Override
	public JSONObject getRequestObject() {
		JSONObject object = new JSONObject();
		try {
			// gift_price is written as a String, not a number; a null price, id or sec_data drops
			// that key from the body.
			object.put("gift_price", gift_price);
			object.put("gift_id", gift_id);
			object.put("gift_num", gift_num);
			object.put("sec_data", sec_data);
			// gift_num and finish are ints, so both are always present, 0 when unset.
			object.put("finish", finish);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	
	public String getGift_id() {
		return gift_id;
	}

	public void setGift_id(String gift_id) {
		this.gift_id = gift_id;
	}

	public int getGift_num() {
		return gift_num;
	}

	public void setGift_num(int gift_num) {
		this.gift_num = gift_num;
	}

	@Override
	public int getOperationType() {
		return 6;
	}

	/**
	 * The accessors are camel-cased, but the JSON key stays sec_data.
	 */
	public String getSecData() {
		return sec_data;
	}

	public void setSecData(String sec_data) {
		this.sec_data = sec_data;
	}

	public String getGift_price() {
		return gift_price;
	}

	public void setGift_price(String gift_price) {
		this.gift_price = gift_price;
	}

	public int getFinish() {
        return finish;
    }
	
	public void setFinish(int finish) {
		this.finish = finish;
	}
}
