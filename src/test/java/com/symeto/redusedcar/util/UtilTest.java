/*
 * Tests the util layer against the stubbed database, the stubbed media provider and the test
 * server. It covers SqlImpl's store, find, update and delete calls, and HttpDataRequest's four
 * request kinds with the message each posts back. It also covers JSON parsing and pinyin ordering
 * of sort lists, album grouping and picture limits from the media store, device and network
 * details from NSNumberUtil, the save path, and Syso's DEBUG switch.
 */
package com.symeto.redusedcar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.symeto.aidiyacar.activity.AppTestBase;
import com.symeto.redusedcar.entity.OptionListMessage;
import com.symeto.redusedcar.entity.OptionMessage;
import com.symeto.redusedcar.entity.ResponseMessage;
import com.symeto.redusedcar.entity.SellCarMessage;
import com.symeto.redusedcar.entity.SortMessage;
import com.symeto.redusedcar.model.OptionModel;
import com.symeto.redusedcar.model.SellcarModel;
import com.symeto.redusedcar.model.SortListModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UtilTest extends AppTestBase {
	private final UserdCarApp app = (UserdCarApp) RuntimeEnvironment.getApplication();

	/**
	 * Joins the names of OptionMessage or SortMessage items with no separator; any other item type
	 * fails the cast.
	 */
	private static String names(List<?> list) {
		StringBuilder names = new StringBuilder();
		for (Object item : list) {
			names.append(item instanceof OptionMessage ? ((OptionMessage) item).getName() : ((SortMessage) item).getName());
		}
		return names.toString();
	}

	/** SqlImpl's calls on the options, whose ids repeat across lists. */
	@Test
	public void sqlImplStoresFindsUpdatesAndDeletes() {
		SqlImpl sql = SqlImpl.getInstance(app);
		// Id 1 appears in both lists, so by-id calls below can match more than one row.
		OptionListMessage lists = new Gson().fromJson("{'model':[{'id':1,'name':'a'},{'id':2,'name':'b'}],"
				+ "'selectgas':[{'id':1,'name':'c'}]}", OptionListMessage.class);
		sql.insertList(lists.getModel(), "model");
		sql.insertList(lists.getSelectgas(), "selectgas");
		// Sorted by name across both option types, descending: c, b, a.
		assertEquals("cba", names(sql.findAllByOrder(OptionMessage.class, "name desc")));
		assertEquals("ba", names(sql.findAllByWhereAndOrder(OptionMessage.class, "optionTypeName='model'", "id desc")));
		OptionMessage b = sql.findById(OptionMessage.class, 2);
		b.setOptionTypeName("old");
		// b's row still has type model, so the where clause matches it and the row is renamed to
		// old.
		sql.update(b, "optionTypeName='model'");
		assertEquals("b", names(sql.findAllByWhere(OptionMessage.class, "optionTypeName='old'")));
		sql.deleteById(OptionMessage.class, 2);
		// Deleting a by its id 1 also removes c, the selectgas row with the same id, which leaves
		// the table empty.
		sql.delete(lists.getModel().get(0));
		assertEquals(0, sql.findAll(OptionMessage.class).size());
		sql.insert(b);
		sql.insert(lists.getSelectgas().get(0));
		// Only c matches name='c', so b survives.
		sql.deleteByWhere(OptionMessage.class, "name='c'");
		assertEquals("b", names(sql.findAll(OptionMessage.class)));
		sql.deleteALL(OptionMessage.class);
		sql.insert(b);
		// After the drop, the next find creates the table again, empty, so findAll gives 0.
		sql.dropTable(OptionMessage.class);
		assertEquals(0, sql.findAll(OptionMessage.class).size());
	}

	/** The four calls answer what 1 with the parsed model, or what 0 when nothing listens. */
	@Test
	public void httpDataRequestAnswersWithTheParsedModelOrAFailure() throws Exception {
		List<Message> answers = Collections.synchronizedList(new ArrayList<Message>());
		// Each message is copied with Message.obtain because the looper recycles the original once
		// handleMessage returns.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answers.add(Message.obtain(msg));
			}
		};
		// The city sort list for province 33, whose cities come back as 杭州 and 宁波.
		SortListModel cities = new SortListModel("city", 33);
		OptionModel options = new OptionModel();
		SellcarModel listing = new SellcarModel(new SellCarMessage());
		HttpDataRequest.request(cities, handler);
		HttpDataRequest.timerRequest(options, handler);
		HttpDataRequest.postRequest(listing, handler);
		// Three calls bring three answers, in whatever order they arrive, and each must have what
		// 1.
		waitFor(() -> answers.size() == 3);
		for (Message answer : answers) {
			assertEquals(1, answer.what);
		}
		assertEquals("杭州宁波", names((List<?>) cities.getResult()));
		assertEquals(3, options.getVersion());
		// The server refuses the empty SellCarMessage, yet the answer still has what 1; the
		// refusal shows only in getSucc.
		assertEquals("false", ((ResponseMessage) listing.getResult()).getSucc());
		FinalContent.USED_CAR_URL = DEAD_URL;
		HttpDataRequest.timerPostRequest(listing, handler);
		HttpDataRequest.request(cities, handler);
		waitFor(() -> answers.size() == 5);
		// Two failures, each with what 0, add up to 0.
		assertEquals(0, answers.get(3).what + answers.get(4).what);
	}

	/** The "list" array is read, else null; "#" sorts first, "@" last, the rest in pinyin; equal keys tie. */
	@Test
	public void jsonListsAreReadAndOrderedByPinyin() {
		// sortLetters drives the order; each name repeats its key so the result reads as the sort
		// keys.
		List<SortMessage> list = JsonUtil.getBaseList("{'list':[{'name':'@','sortLetters':'@'},"
				+ "{'name':'上海','sortLetters':'上海'},{'name':'#','sortLetters':'#'},{'name':'北京','sortLetters':'北京'},"
				+ "{'name':'广州','sortLetters':'广州'}]}");
		Collections.sort(list, new PinyinComparator());
		// # leads, @ trails, and the Chinese names fall between in pinyin order: bei, guang,
		// shang.
		assertEquals("#北京广州上海@", names(list));
		// Comparing # or @ with itself gives 0, not the forced before-or-after those keys get
		// against others.
		assertEquals(0, new PinyinComparator().compare(list.get(0), list.get(0)));
		assertEquals(0, new PinyinComparator().compare(list.get(4), list.get(4)));
		// A JSON object without a list key, and text that is not JSON at all, both give null
		// rather than an empty list.
		assertNull(JsonUtil.getBaseList("{'lists':[]}"));
		assertNull(JsonUtil.getBaseList("not json"));
	}

	/** Albums with counts, one album newest first, the 50 latest. */
	@Test
	public void localPicturesAreGroupedFilteredAndLimited() {
		// The 51 pictures alternate albums: the 26 even i from 0 to 50 go to b0 Camera, and the 25
		// odd i go to b1 Download. date_modified is i, so a higher i is newer.
		for (int i = 0; i < 51; i++) {
			addPicture("/p/" + i + ".jpg", "b" + i % 2, i % 2 == 0 ? "Camera" : "Download", i);
		}
		List<LocalPicsUtil.LocalListPicData> albums = LocalPicsUtil.getListLocalPic(app);
		assertEquals("Camera b0 26 Download b1 25", albums.get(0).getFileName() + " " + albums.get(0).getBucket_id() + " "
				+ albums.get(0).getPiccounts() + " " + albums.get(1).getFileName() + " " + albums.get(1).getBucket_id()
				+ " " + albums.get(1).getPiccounts());
		List<LocalPicsUtil.LocalPicData> download = LocalPicsUtil.getPicsFromBucketId(app, "b1");
		assertEquals(25, download.size());
		// The newest picture in b1 is the one with i = 49.
		assertEquals("/p/49.jpg", download.get(0).getPath());
		List<LocalPicsUtil.LocalPicData> latest = LocalPicsUtil.getLatestPics(app);
		// Only the 50 newest are returned, from /p/50.jpg down, so /p/0.jpg is left out.
		assertEquals(50, latest.size());
		assertEquals("/p/50.jpg", latest.get(0).getPath());
	}

	/** Returns after 12 hours are counted, the network type is named, the manifest is read. */
	@Test
	public void deviceAndNetworkInfo() {
		NSNumberUtil util = new NSNumberUtil(app);
		// Neither the first call nor a second one straight after counts as a return.
		assertEquals(0, util.returnCount(app));
		assertEquals(0, util.returnCount(app));
		// LastTime is moved 13 hours back, in the seconds that getTime returns, past the 12-hour
		// gap, so the next call counts one return.
		app.getSharedPreferences("returnCountData", Context.MODE_PRIVATE).edit()
				.putLong("LastTime", util.getTime() - 13 * 3600).commit();
		assertEquals(1, util.returnCount(app));

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("WIFI", util.getNetType(app));
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true, NetworkInfo.State.CONNECTED));
		// A mobile connection of type HSPA is named 3G.
		assertEquals("3G", util.getNetType(app));

		// Url, channel, web site and version are read from the test app's manifest.
		assertEquals("http://127.0.0.1:8765/ local 1 1.0",
				util.getUrl(app) + " " + util.getChannel(app) + " " + util.getWebSite(app) + " " + util.getVersion(app));
	}

	/** The save path under either root; Syso prints only with DEBUG on. */
	@Test
	public void savePathAndDebugOutput() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With external storage mounted, the path lies under its root; with storage removed it
		// falls back to data/com.usedcar/files under the data directory.
		assertEquals(Environment.getExternalStorageDirectory() + "/com.usedcar/files/", FileManager.getSaveFilePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(Environment.getDataDirectory() + "/data/com.usedcar/files/", FileManager.getSaveFilePath());

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer so Syso's output can be read; autoflush true makes
		// each println reach the buffer.
		System.setOut(new PrintStream(printed, true));
		try {
			Syso.println("shown");
			FinalContent.DEBUG = false;
			Syso.println("hidden");
		} finally {
			// DEBUG is set back to true and System.out restored even if printing throws, so later
			// tests see neither change.
			FinalContent.DEBUG = true;
			System.setOut(out);
		}
		// Only the line printed while DEBUG was on reaches the buffer.
		assertEquals(Arrays.asList("shown"), Arrays.asList(printed.toString().trim().split("\n")));
	}
}
