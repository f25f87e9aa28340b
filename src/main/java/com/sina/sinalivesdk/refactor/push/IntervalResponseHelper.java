/*
 * Parses a response body as JSON and returns its "interval" field as a string, which becomes the
 * request result for the inherited response handling.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class IntervalResponseHelper extends ResponseHelper {

	IntervalResponseHelper(WBIMLiveValueCallBack callBack) {
		super(callBack);
	}

	@Override
	public Object getRequestResult(String response) {
		return parseInterval(response);
	}

	private static String parseInterval(String response) {
		String interval = "";
		try {
			JSONObject jsonObj = new JSONObject(response);
			// optString gives an empty string for a missing key; malformed JSON is printed and
			// also yields the empty string.
			interval = jsonObj.optString("interval");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return interval;
	}
}
