/*
 * Holds the name, field number and value of one entry in a request body. The messages here each
 * add a single JSON string field, ("request", 0, json).
 */
package com.sina.sinalivesdk.protobuf;

/**
 * One named, numbered value of a RequestSet. The wire type follows from the data's class.
 */
public class RequestField<T> {
	private String name;
	private int fieldNumber;
	private T data;

	public RequestField(String name, int fieldNumber, T data) {
		this.name = name;
		this.fieldNumber = fieldNumber;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Fixed at construction, unlike name and data, which have setters.
	 */
	public int getFieldNumber() {
		return fieldNumber;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
