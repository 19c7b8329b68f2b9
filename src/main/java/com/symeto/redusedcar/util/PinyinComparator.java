/*
 * Orders SortMessage items by sort letter: equal letters tie, "#" goes before any other letter and
 * "@" after any other, and the rest compare by their PingYinUtil pinyin strings lexicographically,
 * so "#" against "A" gives -1.
 */
package com.symeto.redusedcar.util;

import com.symeto.redusedcar.entity.SortMessage;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortMessage> {

	@Override
	public int compare(SortMessage o1, SortMessage o2) {
		int flag;
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			flag = 0;
		} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			flag = 1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			flag = -1;
		} else {
			String letter1 = PingYinUtil.getPingYin(o1.getSortLetters());
			String letter2 = PingYinUtil.getPingYin(o2.getSortLetters());
			flag = letter1.compareTo(letter2);
		}
		return flag;
	}

}
