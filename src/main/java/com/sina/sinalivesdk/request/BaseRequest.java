/*
 * Base for the requests here: it stores the outcome of a request as state, error code and error
 * message, and turns a subclass body into the JSON string that is sent. getRequestJson asks the
 * subclass for getRequestObject, then attaches requester_info built from the UserManager user.
 * getHttpRequestParams gives an HTTP query string and is empty unless a subclass overrides it.
 */
package com.sina.sinalivesdk.request;

import com.sina.sinalivesdk.manager.UserManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RequestResult interface implement
 */
public abstract class BaseRequest implements RequestResult, Serializable {
	private static final long serialVersionUID = 66661L;

	private int state = 0;
	/**
	 * Starts at -1, with state at 0, until the RequestResult setters record a result.
	 */
	private int errorCode = -1;
	private String errorMsg;

	@Override
	public int state() {
		return state;
	}

	@Override
	public int errorCode() {
		return errorCode;
	}

	@Override
	public String errorMsg() {
		return errorMsg;
	}

	@Override
	public void setState(int state) {
		this.state = state;
	}

	@Override
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	/**
	 * The user fields are read when this runs, so the JSON reflects whichever user UserManager
	 * holds at send time, not at build time; a failing put is printed and the string is still
	 * returned.
	 */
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
	public abstract JSONObject getRequestObject();
	
	/**
	 * get http request params
	 * 
	 * @return params, http request params
	 */
	protected String getHttpRequestParams() {
		return "";
	}
}
