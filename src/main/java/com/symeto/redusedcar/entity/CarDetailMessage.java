/*
 * A listing as read from the server. It is Serializable, so MainActivity can take it from the
 * "carDetailMessage" extra and hand it to SellCarFragment for editing. The class has only getters
 * and no constructor with arguments, so every field arrives through deserialisation; a field whose
 * key is missing keeps its default of 0 or null.
 */
package com.symeto.redusedcar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A published listing as the server gives it; p_pics holds its picture URIs.
 */
public class CarDetailMessage implements Serializable {
	/**
	 * Picture URIs in the listing's order.
	 */
	private List<String> p_pics;
	/**
	 * The listing's own id.
	 */
	private int id;
	private int p_brand;
	private int p_subbrand;
	private int p_subsubbrand;
	private int p_model;
	private int aid;
	private int cid;
	private int laid;
	private int lcid;
	/**
	 * Free-text fields such as price and kilometre are kept as strings, as the server sends them.
	 */
	private String carname;
	private String color;
	private String price;
	private String kilometre;
	private String details;
	private String username;
	private String tel;
	private String year;
	private String month;
	private String gas;
	private String regdate;
	private String model;
	private String city;
	private String surveydate;
	private String regarea;

	public List<String> getP_pics() {
		return p_pics;
	}

	public int getId() {
		return id;
	}

	public int getP_brand() {
		return p_brand;
	}

	public int getP_subbrand() {
		return p_subbrand;
	}

	public int getP_subsubbrand() {
		return p_subsubbrand;
	}

	public int getP_model() {
		return p_model;
	}

	public int getAid() {
		return aid;
	}

	public int getCid() {
		return cid;
	}

	public int getLaid() {
		return laid;
	}

	public int getLcid() {
		return lcid;
	}

	public String getCarname() {
		return carname;
	}

	public String getColor() {
		return color;
	}

	public String getPrice() {
		return price;
	}

	public String getKilometre() {
		return kilometre;
	}

	public String getDetails() {
		return details;
	}

	public String getUsername() {
		return username;
	}

	public String getTel() {
		return tel;
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	public String getGas() {
		return gas;
	}

	public String getRegdate() {
		return regdate;
	}

	public String getModel() {
		return model;
	}

	public String getCity() {
		return city;
	}

	public String getSurveydate() {
		return surveydate;
	}

	public String getRegarea() {
		return regarea;
	}
}
