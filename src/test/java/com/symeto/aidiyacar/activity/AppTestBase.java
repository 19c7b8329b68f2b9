/*
 * Shared setup for the activity tests. The stub server runs for the whole class, while reset runs
 * before each test: it clears the statics that would carry state from one test to the next,
 * re-registers the pictures provider and empties the server's stored listings. The helpers drive
 * the app: waitFor idles the main looper while worker threads answer, startNext and giveBack pass
 * results between activities, and pick walks a SortListActivity level by level.
 */
package com.symeto.aidiyacar.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symeto.redusedcar.entity.OptionListMessage;
import com.symeto.redusedcar.mainpagefg.SellCarFragment;
import com.symeto.redusedcar.util.FinalContent;
import com.symeto.redusedcar.util.SqlImpl;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import media.MediaProvider;
import server.UsedCarServer;

/** Starts the stub server, registers the pictures provider and resets the app's static state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Port 1 on the local host, where nothing is expected to listen, so a request sent there takes
	 * AsynHttpRequest's what 0 path.
	 */
	public static final String DEAD_URL = "http://127.0.0.1:1/";
	protected static UsedCarServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = UsedCarServer.start(UsedCarServer.DEFAULT_PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void reset() throws Exception {
		FinalContent.userinfo = null;
		// An OptionListMessage with every list null, in place of lists an earlier test may have
		// stored.
		FinalContent.optionlistmessage = new OptionListMessage();
		// Clears SqlImpl's private static sqlImpl field by reflection, dropping the instance an
		// earlier test left there.
		Field instance = SqlImpl.class.getDeclaredField("sqlImpl");
		instance.setAccessible(true);
		instance.set(null, null);
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// Each test starts with no listings on the stub server.
		server.listings().clear();
	}

	/** Idles the main looper until the condition holds, for at most 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is checked before each idle; a condition that already holds returns without
		// idling.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static MainActivity startMain(Intent intent) throws InterruptedException {
		// setup carries the activity through create, start and resume; the fragment is added
		// later, after the option request is answered.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		waitFor(() -> sellCar(main) != null);
		return main;
	}

	protected static SellCarFragment sellCar(MainActivity main) {
		return (SellCarFragment) main.getSupportFragmentManager().findFragmentByTag("sellCar");
	}

	/** Starts the activity that host started for a result. */
	protected static Activity startNext(Activity host) {
		// peek leaves the request queued, so giveBack can still take it; call startNext before
		// giveBack.
		Intent intent = shadowOf(host).peekNextStartedActivityForResult().intent;
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the finished activity's result back to the host that started it. */
	protected static void giveBack(Activity host, Activity started) {
		// get takes the request off the queue, matching the one startNext peeked at.
		ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
		shadowOf(host).receiveResult(request.intent, shadowOf(started).getResultCode(),
				shadowOf(started).getResultIntent());
	}

	/** Chooses the given row on each level of a picker that host started, and returns its result. */
	protected static Activity pick(Activity host, int... rows) throws InterruptedException {
		Activity picker = startNext(host);
		ListView list = (ListView) picker.findViewById(R.id.sort_list);
		String shown = "";
		for (int row : rows) {
			String before = shown;
			// Waits for a non-empty list whose names differ from the last level's; the first round
			// compares with "", so any filled list passes. Successive levels must therefore differ
			// in their names, or the wait times out.
			waitFor(() -> list.getCount() > 0 && !names(list).equals(before));
			shown = names(list);
			// The view passed is null, which onItemClick never reads.
			list.performItemClick(null, row, row);
		}
		// After the last row the picker has finished with its result, which is handed back here.
		giveBack(host, picker);
		return picker;
	}

	/** Puts a picture into the pictures provider, as the camera or a download would. */
	public static void addPicture(String path, String bucketId, String bucketName, int modified) {
		ContentValues picture = new ContentValues();
		// The keys are MediaStore image columns: file path, album id and name, and modification
		// time.
		picture.put("_data", path);
		picture.put("bucket_id", bucketId);
		picture.put("bucket_display_name", bucketName);
		picture.put("date_modified", modified);
		// Lands in the MediaProvider that reset registered.
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
	}

	protected static void click(View form, int id) {
		form.findViewById(id).performClick();
		// Idles afterwards so work posted by the click has run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the text without idling.
	 */
	protected static void type(View form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	protected static String text(View form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	protected static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Joined with spaces and trimmed, so an empty list gives "".
			names.append(list.getItemAtPosition(i)).append(' ');
		}
		return names.toString().trim();
	}
}
