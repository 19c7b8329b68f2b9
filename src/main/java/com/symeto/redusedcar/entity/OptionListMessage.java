/*
 * The option lists, one List per option type. OptionModel fills it with Gson from the same JSON
 * that carries the version, so each field name must match a key of that answer.
 */
package com.symeto.redusedcar.entity;

import java.util.List;

/**
 * The option lists, one List field each: InitParamsATask reflects over every declared field.
 */
public class OptionListMessage {
	/**
	 * Adding a list means adding a field like these two.
	 */
	private List<OptionMessage> model;
	private List<OptionMessage> selectgas;

	public List<OptionMessage> getModel() {
		return model;
	}

	public List<OptionMessage> getSelectgas() {
		return selectgas;
	}

	public void setModel(List<OptionMessage> model) {
		this.model = model;
	}

	public void setSelectgas(List<OptionMessage> selectgas) {
		this.selectgas = selectgas;
	}
}
