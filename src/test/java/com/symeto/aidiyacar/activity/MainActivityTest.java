/*
 * Checks how MainActivity handles the option lists at start. The first start stores the served
 * lists in SQLite and their version, 3, in shared preferences. Later starts fill the global
 * OptionListMessage already in place from the stored rows, both when the server reports that same
 * version and when it cannot be reached.
 */
package com.symeto.aidiyacar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.symeto.redusedcar.entity.OptionListMessage;
import com.symeto.redusedcar.entity.OptionMessage;
import com.symeto.redusedcar.util.FinalContent;
import com.symeto.redusedcar.util.InitParamsATask;
import com.symeto.redusedcar.util.SqlImpl;
import com.symeto.redusedcar.util.UserdCarApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestBase {

	/** A newer version is stored in SQLite; an equal one, or no server, loads it back. */
	@Test
	public void startStoresNewerOptionListsElseLoadsThemFromSqlite() throws Exception {
		startMain(null);
		assertEquals(5, FinalContent.optionlistmessage.getModel().size());
		UserdCarApp app = (UserdCarApp) RuntimeEnvironment.getApplication();
		assertEquals(3, app.getSharedPreferences(InitParamsATask.SP_NAME, Context.MODE_PRIVATE)
				.getInt(InitParamsATask.OPTIONVERSION, 0));
		assertEquals(4, SqlImpl.getInstance(app).findAllByWhere(OptionMessage.class, "optionTypeName='selectgas'").size());

		// The live server and DEAD_URL must both end in the same load from SQLite, so one loop
		// body asserts both cases.
		for (String url : new String[] { FinalContent.USED_CAR_URL, DEAD_URL }) {
			OptionListMessage loaded = new OptionListMessage();
			// An empty object is installed first so that assertSame can prove the stored rows went
			// into this object rather than a new one.
			FinalContent.optionlistmessage = loaded;
			FinalContent.USED_CAR_URL = url;
			startMain(null);
			assertSame(loaded, FinalContent.optionlistmessage);
			assertEquals("紧凑型车", loaded.getModel().get(2).getName());
			assertEquals("1.0-1.6L", loaded.getSelectgas().get(1).getName());
		}
	}
}
