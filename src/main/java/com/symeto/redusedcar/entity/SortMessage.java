/*
 * One entry of a hierarchical list: SortListActivity shows name, stores id and sends it as the
 * next level's pid.
 */
package com.symeto.redusedcar.entity;

/**
 * One entry of a brand, series, model, province or city list.
 */
public class SortMessage {
	private int id;
	private String name;
	/**
	 * A string kept beside the name; nothing shown here reads it.
	 */
	private String sortLetters;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSortLetters() {
		return sortLetters;
	}
}
