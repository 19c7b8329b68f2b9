/*
 * A DatePickerDialog in the Holo light dialog style, whose spinners let DateUtil hide the day
 * column.
 */
package com.symeto.redusedcar.util;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * A date dialog in spinner style, so that DateUtil can hide its day column.
 */
public class CustomerDatePickerDialog extends DatePickerDialog {

	public CustomerDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, android.R.style.Theme_Holo_Light_Dialog, callBack, year, monthOfYear, dayOfMonth);
	}
}
