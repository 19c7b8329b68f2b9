/*
 * Posts a SellCarMessage to sellcar and parses the answer into a ResponseMessage. The listing is
 * turned into form fields through Gson, so the posted names are exactly the message's field names.
 */
package com.symeto.redusedcar.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.symeto.redusedcar.base.BaseModel;
import com.symeto.redusedcar.entity.ResponseMessage;
import com.symeto.redusedcar.entity.SellCarMessage;
import com.symeto.redusedcar.util.FinalContent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts a listing to sellcar, one field per message field that is set; the answer is a
 * ResponseMessage.
 */
public class SellcarModel extends BaseModel {
	private SellCarMessage sellCarMessage;

	public SellcarModel(SellCarMessage sellCarMessage) {
		this.sellCarMessage = sellCarMessage;
	}

	@Override
	public String getPath() {
		return FinalContent.USED_CAR_URL + "sellcar";
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// Gson leaves null fields out of the tree, so only set strings are posted; ints are always
		// present.
		for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(sellCarMessage).getAsJsonObject().entrySet()) {
			// getAsString turns numbers into their text, so an int 12 is posted as "12".
			params.put(field.getKey(), field.getValue().getAsString());
		}
		return params;
	}

	@Override
	public void parse(String data) {
		try {
			result = new Gson().fromJson(data, ResponseMessage.class);
		} catch (JsonParseException e) {
			result = null;
		}
	}
}
