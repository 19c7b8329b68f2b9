/*
 * The answer to a sellcar post, read by SellcarModel from JSON.
 */
package com.symeto.redusedcar.entity;

public class ResponseMessage {
	private String succ;

	public String getSucc() {
		return succ;
	}
}
