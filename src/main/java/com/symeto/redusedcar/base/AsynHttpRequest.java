/*
 * Runs one request on a new thread and reports to the handler: what 1 with the parsed model in
 * obj, or what 0. Subclasses change only send, which writes the request before the status is read.
 */
package com.symeto.redusedcar.base;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a model's path off the main thread. The handler gets what 1 with the parsed model in obj,
 * or what 0 on a connection error, a time-out or a non-2xx status.
 */
public class AsynHttpRequest<T> {
	private int connectTimeout = 15000;

	public void configConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setData(final BaseModel model, final Handler handler) {
		// The time-out is taken when the request starts, so a later configConnectTimeout doesn't
		// change a running request.
		final int timeout = connectTimeout;
		new Thread() {
			@Override
			public void run() {
				// The message starts as what 0 and is overwritten only after a 2xx answer has been
				// parsed, so every other path reports a failure.
				Message msg = handler.obtainMessage(0);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(model.getPath()).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(15000);
					send(conn, model);
					// Integer division keeps the hundreds: 204 / 100 is 2 and is accepted, while
					// 301 / 100 is 3 and is not.
					if (conn.getResponseCode() / 100 == 2) {
						model.parse(read(conn.getInputStream()));
						msg.what = 1;
						msg.obj = model;
					}
					conn.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Writes the request before it is sent; a GET writes nothing.
	 */
	protected void send(HttpURLConnection conn, BaseModel model) throws IOException {
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// All bytes are gathered before decoding, so a UTF-8 character split across two buffers
		// still decodes whole.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
