/*
 * The listing that SellcarModel posts. Its setters only store, and every field is sent under its
 * own name, so renaming a field renames the posted parameter. A String left null is not posted,
 * while an int is always posted, as "0" when it was never set.
 */
package com.symeto.redusedcar.entity;

/**
 * The listing that SellCarFragment fills and SellcarModel posts, each field under its own name.
 */
public class SellCarMessage {
	/**
	 * Sent like every other field; nothing here derives it.
	 */
	private String uniqueCode;
	private String carName;
	private String color;
	private String price;
	/**
	 * Spelled "kilometer" here, unlike CarDetailMessage's "kilometre", and posted under this
	 * spelling.
	 */
	private String kilometer;
	private String detail;
	private String username;
	/**
	 * Posted as "contact_tel", with its underscore.
	 */
	private String contact_tel;
	private String year;
	private String month;
	private String selectgas;
	private String surveydate;
	private String insurancedate;
	/**
	 * Nine picture fields, one per slot, as many as PictureWallActivity lets be chosen in all; an
	 * unused slot stays null and is left out of the post.
	 */
	private String picone;
	private String pictwo;
	private String picthree;
	private String picfour;
	private String picfive;
	private String picsix;
	private String picseven;
	private String piceight;
	private String picnine;
	/**
	 * The ints from here on are posted even when never set.
	 */
	private int carid;
	/**
	 * brand, subbrand, subsubbrand and model are four separate ints; CarDetailMessage has a
	 * p_-prefixed int for each.
	 */
	private int brand;
	private int subbrand;
	private int subsubbrand;
	private int model;
	/**
	 * provinceId and cityId match the two ids CityActivity returns.
	 */
	private int provinceId;
	private int cityId;
	private int carPid;
	private int carCid;

	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setKilometer(String kilometer) {
		this.kilometer = kilometer;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setContact_tel(String contact_tel) {
		this.contact_tel = contact_tel;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setSelectgas(String selectgas) {
		this.selectgas = selectgas;
	}

	public void setSurveydate(String surveydate) {
		this.surveydate = surveydate;
	}

	public void setInsurancedate(String insurancedate) {
		this.insurancedate = insurancedate;
	}

	public void setPicone(String picone) {
		this.picone = picone;
	}

	public void setPictwo(String pictwo) {
		this.pictwo = pictwo;
	}

	public void setPicthree(String picthree) {
		this.picthree = picthree;
	}

	public void setPicfour(String picfour) {
		this.picfour = picfour;
	}

	public void setPicfive(String picfive) {
		this.picfive = picfive;
	}

	public void setPicsix(String picsix) {
		this.picsix = picsix;
	}

	public void setPicseven(String picseven) {
		this.picseven = picseven;
	}

	public void setPiceight(String piceight) {
		this.piceight = piceight;
	}

	public void setPicnine(String picnine) {
		this.picnine = picnine;
	}

	public void setCarid(int carid) {
		this.carid = carid;
	}

	public void setBrand(int brand) {
		this.brand = brand;
	}

	public void setSubbrand(int subbrand) {
		this.subbrand = subbrand;
	}

	public void setSubsubbrand(int subsubbrand) {
		this.subsubbrand = subsubbrand;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCarPid(int carPid) {
		this.carPid = carPid;
	}

	public void setCarCid(int carCid) {
		this.carCid = carCid;
	}
}
