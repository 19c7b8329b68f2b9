/*
 * Holds preparedb, which hides a date dialog's day spinner by looking up the platform's "day" view
 * id; call it once the dialog has been shown.
 */
package com.symeto.redusedcar.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;

public class DateUtil {

	/**
	 * Hides the day column of a shown CustomerDatePickerDialog, so that year and month alone are
	 * picked.
	 */
	public static void preparedb(Dialog dialog) {
		((DatePickerDialog) dialog).getDatePicker()
				.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
				.setVisibility(View.GONE);
	}
}
