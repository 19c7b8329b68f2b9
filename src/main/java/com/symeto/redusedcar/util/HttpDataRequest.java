/*
 * Hands request models to four shared static request objects, one per mode: plain or POST, each
 * with or without a fixed connect timeout. Each method passes the model and the result Handler to
 * setData, then logs the model's path through Syso, which prints only in debug mode.
 */
package com.symeto.redusedcar.util;

import android.os.Handler;

import com.symeto.redusedcar.base.AsynHttpPostRequest;
import com.symeto.redusedcar.base.AsynHttpRequest;
import com.symeto.redusedcar.base.BaseModel;

public class HttpDataRequest {
	/**
	 * Every call of a given kind reuses this one shared instance.
	 */
	private static AsynHttpRequest<Object> httpRequest = new AsynHttpRequest<Object>();
	private static AsynHttpRequest<Object> timerRequest = new AsynHttpRequest<Object>();
	
	private static AsynHttpPostRequest<Object> httpPostRequest = new AsynHttpPostRequest<Object>();
	private static AsynHttpPostRequest<Object> timerPostRequest = new AsynHttpPostRequest<Object>();

	public static void request(BaseModel model, Handler handler) {
		httpRequest.setData(model, handler);
		Syso.println("path===" + model.getPath());
		
	}
	
	public static void postRequest(BaseModel model, Handler handler) {
		httpPostRequest.setData(model, handler);
		Syso.println("path==" + model.getPath());
	}

	public static void timerRequest(BaseModel model, Handler handler) {
		// The timeout is configured again on each call, before setData receives the model.
		timerRequest.configConnectTimeout(7000);
		timerRequest.setData(model, handler);
		Syso.println("path==" + model.getPath());
	}
	
	public static void timerPostRequest(BaseModel model, Handler handler) {
		timerPostRequest.configConnectTimeout(7000);
		timerPostRequest.setData(model, handler);
		Syso.println("path==" + model.getPath());
	}

}
