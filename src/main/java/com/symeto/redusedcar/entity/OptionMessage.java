/*
 * One choice of an option list, holding the id and name from the server.
 */
package com.symeto.redusedcar.entity;

/**
 * One choice of an option list; optionTypeName names the list it is stored under.
 */
public class OptionMessage {
	private int id;
	private String name;
	private String optionTypeName;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Set before storing, so a choice records which list it came from.
	 */
	public void setOptionTypeName(String optionTypeName) {
		this.optionTypeName = optionTypeName;
	}
}
