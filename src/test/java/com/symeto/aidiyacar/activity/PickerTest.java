/*
 * Drives the pickers that the sell form opens, and the picture wall, checking what each hands back
 * in its result intent and what the form then shows. Car type and city are picked level by level
 * through the positions given to pick. A network failure on a level must leave the current list
 * alone. The picture wall narrows by album and caps selections using the currentPosition extra.
 */
package com.symeto.aidiyacar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.symeto.redusedcar.util.FinalContent;
import com.symeto.redusedcar.util.LocalPicsUtil.LocalPicData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PickerTest extends AppTestBase {

	/** Brand, series and model, each list in pinyin order, come back to the form. */
	@Test
	public void carTypeComesBackWithItsThreeIds() throws Exception {
		MainActivity main = startMain(null);
		View form = sellCar(main).getView();
		click(form, R.id.sell_car_choose);
		// Positions 2, 1 and 0 are taken at the brand, series and model levels in turn; the
		// expected ids 2, 22 and 221 depend on each list being in pinyin order.
		Intent result = shadowOf(pick(main, 2, 1, 0)).getResultIntent();
		assertEquals("凯美瑞 2.5L 豪华版 2 22 221", result.getStringExtra("SubSearchCarName") + " "
				+ result.getIntExtra("SubCarId", 0) + " " + result.getIntExtra("secondCarId", 0) + " "
				+ result.getIntExtra("carNameId", 0));
		assertEquals("凯美瑞 2.5L 豪华版", text(form, R.id.sell_car_name_choose));
	}

	/** Province, then city, come back to the form. */
	@Test
	public void cityComesBackWithProvinceAndCityIds() throws Exception {
		MainActivity main = startMain(null);
		View form = sellCar(main).getView();
		click(form, R.id.sell_car_city);
		Intent result = shadowOf(pick(main, 0, 0)).getResultIntent();
		assertEquals("北京 11 1101", result.getStringExtra("subSearchCityName") + " "
				+ result.getIntExtra("provinceId", 0) + " " + result.getIntExtra("cityid", 0));
		assertEquals("北京", text(form, R.id.sell_car_city_choose));
	}

	/** A network failure toasts and keeps the list and its level. */
	@Test
	public void pickerKeepsItsListOnANetworkFailure() throws Exception {
		Activity city = Robolectric.buildActivity(CityActivity.class).setup().get();
		ListView list = (ListView) city.findViewById(R.id.sort_list);
		// The provinces load asynchronously, so the click must wait until all three rows are
		// there.
		waitFor(() -> list.getCount() == 3);
		// Only requests from here on go to DEAD_URL, so choosing 北京 fails while the province list
		// is already shown.
		FinalContent.USED_CAR_URL = DEAD_URL;
		list.performItemClick(null, 0, 0);
		waitFor(() -> "您当前的网络不稳定，请重试".equals(ShadowToast.getTextOfLatestToast()));
		// The list still shows the three provinces rather than a city list, since the failed level
		// was not swapped in.
		assertEquals("北京 广东 浙江", names(list));
		assertFalse(city.isFinishing());
	}

	/** The latest pictures, one album's, at most 9 - currentPosition checked, returned as listpaths. */
	@Test
	public void pictureWallNarrowsToAnAlbumAndKeepsTheLimit() throws Exception {
		addPicture("/p/a.jpg", "1", "Camera", 1);
		addPicture("/p/b.jpg", "2", "Download", 2);
		// date_modified values of 1, 2 and 3 make c the newest picture; a and c share bucket 1,
		// the Camera album.
		addPicture("/p/c.jpg", "1", "Camera", 3);
		Activity wall = Robolectric.buildActivity(PictureWallActivity.class,
				new Intent().putExtra("currentPosition", 8)).setup().get();
		GridView grid = (GridView) wall.findViewById(R.id.picture_grid);
		assertEquals(3, grid.getCount());
		wall.findViewById(R.id.picture_albums).performClick();
		ShadowAlertDialog albums = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Each album is labelled with its picture count in full-width parentheses: Camera has a
		// and c, Download has b.
		assertEquals("Camera（2） Download（1）", albums.getItems()[0] + " " + albums.getItems()[1]);
		albums.clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, grid.getCount());
		// Within the chosen album the newest picture, c, comes first.
		assertEquals("/p/c.jpg", ((LocalPicData) grid.getItemAtPosition(0)).getPath());
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		// The second pick would make two pictures, over the limit of one, so it is refused with a
		// toast.
		assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
		wall.findViewById(R.id.picture_confirm).performClick();
		// Only the accepted picture's path is returned in listpaths.
		assertEquals(Arrays.asList("/p/c.jpg"), shadowOf(wall).getResultIntent().getStringArrayListExtra("listpaths"));
	}
}
