/*
 * Sets SortListActivity to walk the "cartype" list over three levels and turns the last choice
 * into result extras.
 */
package com.symeto.aidiyacar.activity;

import android.content.Intent;

import com.symeto.redusedcar.entity.SortMessage;

/**
 * Brand, then series, then model; returns the model's name and the three ids.
 */
public class ChooseCarTypeActivity extends SortListActivity {

	public ChooseCarTypeActivity() {
		super("cartype", 3);
	}

	@Override
	protected Intent result(int[] ids, SortMessage model) {
		// ids are in level order, so ids[0] was chosen on the first list and ids[2] on the last.
		return new Intent().putExtra("SubSearchCarName", model.getName()).putExtra("SubCarId", ids[0])
				.putExtra("secondCarId", ids[1]).putExtra("carNameId", ids[2]);
	}
}
