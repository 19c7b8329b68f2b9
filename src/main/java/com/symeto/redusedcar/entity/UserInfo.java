/*
 * Two int flags read through getters; nothing here sets them.
 */
package com.symeto.redusedcar.entity;

public class UserInfo {
	private int isdealer;
	private int ischeck;

	public int getIsdealer() {
		return isdealer;
	}

	public int getIscheck() {
		return ischeck;
	}
}
