/*
 * Sets SortListActivity to walk the "city" list over two levels and turns the last choice into
 * result extras.
 */
package com.symeto.aidiyacar.activity;

import android.content.Intent;

import com.symeto.redusedcar.entity.SortMessage;

/**
 * Province, then city; returns the city's name and both ids.
 */
public class CityActivity extends SortListActivity {

	public CityActivity() {
		super("city", 2);
	}

	@Override
	protected Intent result(int[] ids, SortMessage city) {
		// ids[0] was chosen on the first level and ids[1] on the second.
		return new Intent().putExtra("subSearchCityName", city.getName()).putExtra("provinceId", ids[0])
				.putExtra("cityid", ids[1]);
	}
}
