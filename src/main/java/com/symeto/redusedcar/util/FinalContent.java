/*
 * Keeps process-wide mutable static settings and session state shared between classes;
 * InitParamsATask fills optionlistmessage, sets isInitParams and saves optionversion to
 * preferences, and Syso reads DEBUG.
 */
package com.symeto.redusedcar.util;

import com.symeto.redusedcar.entity.FilterChooseMessage;
import com.symeto.redusedcar.entity.OptionListMessage;
import com.symeto.redusedcar.entity.SearchCarMessage;
import com.symeto.redusedcar.entity.UserInfo;

import java.util.List;

public class FinalContent {
	public static String USED_CAR_URL = "";
	
	public static String APPID = "";
	
	public static String APPKEY = "";
	// 手机唯一码
	public static String UNIQUE_MOBILECODE = "";
	
	public static String TOKEN = "";
	
	public static String TOKEN_KEY = "phpstats";
	
	public static int ismemcollect = 0;
	
	public static UserInfo userinfo ;
	
	/**
	 * Filled through its setters by InitParamsATask when the options are read back from the local
	 * database.
	 */
	public static OptionListMessage optionlistmessage = new OptionListMessage();
	
	public static int filtercount = 0;
	/**筛选版本*/
	public static int optionversion = 0;
	
	public static List<SearchCarMessage> lisCarMessages;
	
	/**
	 * Set true by InitParamsATask once it finishes, even when loading from the database fails.
	 */
	public static boolean isInitParams = false;
	
	public static FilterChooseMessage fcm = new FilterChooseMessage();
	
	public static String service_tel = "";
	
	/**
	 * While false, Syso.println drops every message.
	 */
	public static boolean DEBUG = true;
}
