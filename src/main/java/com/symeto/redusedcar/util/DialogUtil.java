/*
 * Builds the app's loading dialog: a ProgressDialog with the given message, not yet shown.
 */
package com.symeto.redusedcar.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

	/**
	 * The loading dialog, showing msg; the caller shows and hides it.
	 */
	public static Dialog createDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		return dialog;
	}
}
