/*
 * Creates the app's FinalDb on construction and keeps it for subclasses.
 */
package com.symeto.redusedcar.base;

import com.symeto.redusedcar.util.UserdCarApp;

import net.tsz.afinal.FinalDb;

/**
 * Opens the app's database; SqlImpl makes its calls on db.
 */
public class BaseSql {
	protected FinalDb db;

	public BaseSql(UserdCarApp app) {
		db = FinalDb.create(app);
	}
}
