/*
 * Reads the "list" member of a JSON object string and converts it with Gson into a list of
 * SortMessage objects; malformed JSON or a missing key prints the stack trace and returns null.
 */
package com.symeto.redusedcar.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symeto.redusedcar.entity.SortMessage;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class JsonUtil {

	public static List<SortMessage> getBaseList(String data) {
		List<SortMessage> baselist = null;
		try {
			JSONObject json = new JSONObject(data);
			String jsondata = json.getString("list");
			Type type = new TypeToken<List<SortMessage>>() {
			}.getType();
			baselist = new Gson().fromJson(jsondata, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baselist;
	}
}
