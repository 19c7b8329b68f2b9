/*
 * Helpers for picking where files go, based on whether external storage is mounted.
 */
package com.symeto.redusedcar.util;

import android.os.Environment;

public class CommonUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The external storage root when it is mounted, else the root of the apps' files; it ends
	 * with a slash.
	 */
	public static String getRootFilePath() {
		// Example: mounted storage gives its path plus "/", else the data directory plus "/data/".
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		} else {
			return Environment.getDataDirectory().getAbsolutePath() + "/data/";
		}
	}
}
