/*
 * Turns a string into pinyin, for sorting Chinese names. Each Chinese character becomes its first
 * reading in lower case without tones, and any other character is kept.
 */
package com.symeto.redusedcar.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinUtil {

	/**
	 * Each Chinese character becomes its first reading in lower-case pinyin without tones; other
	 * characters stay as they are.
	 */
	public static String getPingYin(String inputString) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder output = new StringBuilder();
		// Works one char at a time, so each character is looked up on its own.
		for (char c : inputString.toCharArray()) {
			String[] pinyin = null;
			try {
				// The helper returns null for a char that is not Chinese, which keeps that char.
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// Example: "A6L" comes back as "A6L"; only pinyin is lower-cased, Latin letters keep
			// their case.
			output.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
		}
		return output.toString();
	}
}
