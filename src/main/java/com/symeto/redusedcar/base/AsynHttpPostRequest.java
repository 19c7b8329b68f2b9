/*
 * Sends a model's getParams as a form-encoded POST body in UTF-8; connecting, reading and
 * reporting to the handler stay AsynHttpRequest's.
 */
package com.symeto.redusedcar.base;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs the model's fields form-encoded in UTF-8; the rest is AsynHttpRequest's.
 */
public class AsynHttpPostRequest<T> extends AsynHttpRequest<T> {

	@Override
	protected void send(HttpURLConnection conn, BaseModel model) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> field : model.getParams().entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Example: a = "1 2" and b = "x" become "a=1+2&b=x"; empty params give an empty body.
			body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(field.getValue(), "UTF-8"));
		}
		// The method and output flag are set before getOutputStream, which opens the body for
		// writing.
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
	}
}
