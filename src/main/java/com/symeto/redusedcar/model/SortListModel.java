/*
 * Asks the server for the children of pid in the named list; the answer becomes a List of
 * SortMessage.
 */
package com.symeto.redusedcar.model;

import com.symeto.redusedcar.base.BaseModel;
import com.symeto.redusedcar.util.FinalContent;
import com.symeto.redusedcar.util.JsonUtil;

/**
 * Gets the children of pid in a list such as "cartype" or "city", as a List of SortMessage.
 */
public class SortListModel extends BaseModel {
	private String list;
	private int pid;

	public SortListModel(String list, int pid) {
		this.list = list;
		this.pid = pid;
	}

	@Override
	public String getPath() {
		// Example: list "city" with pid 12 gives USED_CAR_URL + "city?pid=12"; SortListActivity
		// starts at pid 0.
		return FinalContent.USED_CAR_URL + list + "?pid=" + pid;
	}

	@Override
	public void parse(String data) {
		result = JsonUtil.getBaseList(data);
	}
}
