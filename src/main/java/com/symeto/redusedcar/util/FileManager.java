/*
 * Builds the app's file save directory by appending a fixed relative folder to the root path that
 * CommonUtil supplies.
 */
package com.symeto.redusedcar.util;

public class FileManager {
	
	public static String getSaveFilePath() {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "com.usedcar/files/";
		} else
			return CommonUtil.getRootFilePath() + "com.usedcar/files/";
	}
}
