/*
 * Base of every request model: AsynHttpRequest reads its path and params and calls parse with the
 * answer.
 */
package com.symeto.redusedcar.base;

import java.util.Collections;
import java.util.Map;

/**
 * One request: its whole URL, the fields a POST sends, and the answer parsed into the result.
 */
public abstract class BaseModel {
	/**
	 * Set by parse; callers read it through getResult.
	 */
	protected Object result;

	public abstract String getPath();

	/**
	 * Parses the answer's text into result, which stays null when the text can't be parsed.
	 */
	public abstract void parse(String data);

	/**
	 * Empty by default, which gives a POST an empty body.
	 */
	public Map<String, String> getParams() {
		return Collections.emptyMap();
	}

	public Object getResult() {
		return result;
	}
}
