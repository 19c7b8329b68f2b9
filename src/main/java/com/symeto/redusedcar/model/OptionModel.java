/*
 * Requests the "option" path and parses the answer into an OptionListMessage, keeping the answer's
 * "version" beside it. MainActivity compares that version with the saved one.
 */
package com.symeto.redusedcar.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.symeto.redusedcar.base.BaseModel;
import com.symeto.redusedcar.entity.OptionListMessage;
import com.symeto.redusedcar.util.FinalContent;

/**
 * Gets the option lists (an OptionListMessage) and the version they have on the server.
 */
public class OptionModel extends BaseModel {
	private int version;

	@Override
	public String getPath() {
		return FinalContent.USED_CAR_URL + "option";
	}

	@Override
	public void parse(String data) {
		try {
			JsonObject json = new Gson().fromJson(data, JsonObject.class);
			// A missing "version" key makes get return null and throw, which the catch turns into
			// a null result.
			version = json.get("version").getAsInt();
			result = new Gson().fromJson(json, OptionListMessage.class);
		} catch (RuntimeException e) {
			result = null;
		}
	}

	public int getVersion() {
		return version;
	}
}
