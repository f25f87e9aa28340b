/*
 * Describes a request outcome as a readable and settable state, error code and error message.
 */
package com.sina.sinalivesdk.request;

public interface RequestResult {
	
	int state();
	int errorCode();
	String errorMsg();
	
	void setState(int state);
	void setErrorCode(int errorCode);
	void setErrorMsg(String errorMsg);
	
	/**
	 * Values for state(): DEFAULT 0, SUCCESS 1, ERROR 2.
	 */
	class STATE {
		public static final int DEFAULT = 0;
		public static final int SUCCESS = 1;
		public static final int ERROR = 2;
	}
	
}
