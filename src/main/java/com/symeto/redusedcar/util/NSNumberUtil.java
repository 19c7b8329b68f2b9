/*
 * Collects device, app and network details: manifest meta-data values, version name, device id,
 * brand and model, OS release, screen size, carrier name and the current network class. It also
 * keeps a return counter in the returnCountData preferences that grows only when calls are more
 * than 12 hours apart. The TelephonyManager fetched in the constructor is used only by
 * getOperators.
 */
package com.symeto.redusedcar.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

public class NSNumberUtil {
	/* wap 0 */
	public static final int TYPE_CT_WAP_0 = 0;
	/* wap 2G */
	public static final int TYPE_CT_WAP_2G = 2;
	/* wap 3g */
	public static final int TYPE_CT_WAP_3G = 3;
	/* wap 4g */
	public static final int TYPE_CT_WAP_4G = 4;
	/* core network is wifi */
	public static final int TYPE_WIFI = 5;
	/**
	 * Classes returned by NGNet; they share values with the matching TYPE_CT_WAP constants, but
	 * NetworkType maps between them explicitly.
	 */
	private int NETWORK_CLASS_2_G = 2;
	private int NETWORK_CLASS_3_G = 3;
	private int NETWORK_CLASS_4_G = 4;
	private int NETWORK_CLASS_UNKNOWN = 0;

	private TelephonyManager telephonyManager;

	public NSNumberUtil(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Reads the integer meta-data entry website from this app's manifest; it stays 0 when the
	 * package lookup fails, and getInt also gives 0 when the key is absent.
	 */
	public int getWebSite(Context context) {
		int website = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			website = appInfo.metaData.getInt("website");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return website;
	}
	 /**
	  * Same lookup for the appurl string; null when the key is absent or the package lookup fails.
	  */
	 public  String getUrl(Context context){
	     	String url=null;
			try {
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				url = appInfo.metaData.getString("appurl");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		   
		   return url;
	}

	 /**
		 * 获取唯一码
		 * */
		public static String getUniqueCode(Context context){
			// Returns whatever device identifier the telephony service reports.
			TelephonyManager telephonyMgr = (TelephonyManager)context
	          .getSystemService(Context.TELEPHONY_SERVICE); 
			return telephonyMgr.getDeviceId();
		}
	 /**
	  * Returns how many times the user came back after a gap of more than 12 hours. The first call
	  * stores 0 and the first-run time and returns 0; each later call compares the current time
	  * with the previous call's time. Example: previous 1000, now 50000 gives 49000 seconds, above
	  * 43200, so a stored 3 becomes 4 and 4 is returned.
	  */
	 public int returnCount(Context context){
	    	SharedPreferences shPreferences = context.getSharedPreferences("returnCountData", Context.MODE_PRIVATE);
	    	SharedPreferences.Editor editor = shPreferences.edit();
	    	//存储上一次退出时间存储得到的时间
	    	long lastTime = shPreferences.getLong("LastTime",0);
	    	//获取退出次数上次存储的次数
	    	int firstCount = shPreferences.getInt("firstCount",0);
	    	//获取退出次数上次存储的次数
	    	int count = shPreferences.getInt("returnCount",0);

	    	//存储当前时间
	    	editor.putLong("LastTime",getTime());
	    	int returnCount = 0;
	    	if(firstCount==0)
	    	{
	    		editor.putInt("returnCount", 0);
	    		editor.putLong("appFirstTime", getTime());
	    	}
	    	else
	    	{
	    		//退出时间间隔超过12小时
	    		if((getTime()-lastTime)>(3600*12))
	    		{
	    			Log.e("", "count = "+(count+1));
	    			editor.putInt("returnCount", count+1);
	    			returnCount = count+1;
	    		}
	    		else
	    		{
	    			Log.e("", "count = "+count);
	    			editor.putInt("returnCount", count);
	    			returnCount = count;
	    		}
	    	}
	    	// Marks that the first call has happened, then commits all edits together, including
	    	// the new LastTime.
	    	editor.putInt("firstCount", 1);
	    	editor.commit();
	    	return returnCount;
	    }

	/**
	 * Seconds, not milliseconds, so it matches the 3600*12 threshold in returnCount.
	 */
	public long getTime() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Null when the package info cannot be read.
	 */
	public String getVersion(Context context) {
		String versionName = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return versionName;
	}

	/**
	 * Reads the channel meta-data string; null when the key is absent or the package lookup fails.
	 */
	public String getChannel(Context context) {
		String channel = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("channel");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return channel;
	}

	/**
	 * Brand and model joined by an exclamation mark.
	 */
	public String getMobileType() {

		return Build.BRAND + "!" + Build.MODEL;
	}

	public String getMobileSystem() {

		return Build.VERSION.RELEASE;
	}

	/**
	 * The context must be an Activity, since its window manager supplies the display; the result
	 * reads width*height in pixels, such as 1080*1920.
	 */
	public String getScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * Maps the subscriber id by its leading digits to a carrier name; a null id or any unmatched
	 * prefix returns null.
	 */
	public String getOperators() {
		String providersName = null;
		String imsi = telephonyManager.getSubscriberId();
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				providersName = "中国移动";
			} else if (imsi.startsWith("46001")) {
				providersName = "中国联通";
			} else if (imsi.startsWith("46003")) {
				providersName = "中国电信";
			}
		}
		return providersName;
	}

	/**
	 * Returns TYPE_WIFI for Wi-Fi, a TYPE_CT_WAP class for mobile data, and TYPE_CT_WAP_0 when
	 * there is no active network, another connection type, or a mobile subtype NGNet cannot class.
	 */
	public int NetworkType(Context context) {
		int networkType = TYPE_CT_WAP_0;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null) {
			int nType = networkInfo.getType();
			networkInfo.isConnected();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				networkType = TYPE_WIFI;
			} else if (nType == ConnectivityManager.TYPE_MOBILE) {
				// 获取网络信息
				int intNGNet = NGNet(networkInfo);
				if (intNGNet == NETWORK_CLASS_2_G)// 2G
				{
					networkType = TYPE_CT_WAP_2G;
				} else if (intNGNet == NETWORK_CLASS_3_G)// 3G
				{
					networkType = TYPE_CT_WAP_3G;
				} else if (intNGNet == NETWORK_CLASS_4_G)// 4G
				{
					networkType = TYPE_CT_WAP_4G;
				}
			}
		}

		return networkType;
	}

	/**
	 * Classifies the mobile subtype: the listed CDMA, EDGE, GPRS, 1xRTT and IDEN subtypes are 2G,
	 * the EVDO, HSPA family, UMTS and EHRPD ones 3G, LTE 4G, and anything else unknown (0).
	 */
	public int NGNet(NetworkInfo networkInfo) {
		switch (networkInfo.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			Log.e("", "NETWORK_CLASS_2_G");
			return NETWORK_CLASS_2_G;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			Log.e("", "NETWORK_CLASS_2_G");
			return NETWORK_CLASS_2_G;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			Log.e("", "NETWORK_CLASS_2_G");
			return NETWORK_CLASS_2_G;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			Log.e("", "NETWORK_CLASS_3_G");
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			Log.e("", "NETWORK_CLASS_3_G");
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			Log.e("", "NETWORK_CLASS_2_G");
			return NETWORK_CLASS_2_G;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			Log.e("", "NETWORK_CLASS_3_G");
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			Log.e("", "NETWORK_CLASS_3_G");
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			Log.e("", "NETWORK_CLASS_3_G");
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			Log.e("", "NETWORK_CLASS_3_G");
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			Log.e("", "NETWORK_CLASS_3_G");
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			Log.e("", "NETWORK_CLASS_3_G");
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			Log.e("", "NETWORK_CLASS_3_G");
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			Log.e("", "NETWORK_CLASS_2_G");
			return NETWORK_CLASS_2_G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			Log.e("", "NETWORK_CLASS_4_G");
			return NETWORK_CLASS_4_G;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		default:
			Log.e("", "NETWORK_CLASS_UNKNOWN");
			return NETWORK_CLASS_UNKNOWN;
		}
	}

	/**
	 * Turns NetworkType's code into a label; code 0 reads NO NET, which also covers a mobile link
	 * whose class is unknown.
	 */
	public String getNetType(Context context) {
		String strNetType = "";
		switch (NetworkType(context)) {
		case TYPE_WIFI:
			strNetType = "WIFI";
			break;
		case TYPE_CT_WAP_2G:
			strNetType = "2G";
			break;
		case TYPE_CT_WAP_3G:
			strNetType = "3G";
			break;
		case TYPE_CT_WAP_0:
			strNetType = "NO NET";
			break;
		case TYPE_CT_WAP_4G:
			strNetType = "4G";
			break;
		default:
			strNetType = "UNKNOWN";
			Log.e("", "default...................");
			break;
		}
		return strNetType;
	}

}
