/*
 * Walks SellCarFragment's three-step sell form end to end. Step one chooses photos, step two fills
 * car details through pickers, dialogs and text fields, and step three adds a description and
 * publishes. The result is checked against the fields the test server records for a listing. The
 * file also covers filling the form from an existing listing to edit it, the notice for an
 * unapproved dealer, the order of validation messages, the logged-in form without owner and phone,
 * and the rule that a step's tab opens only once that step has been passed.
 */
package com.symeto.aidiyacar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.symeto.redusedcar.entity.CarDetailMessage;
import com.symeto.redusedcar.entity.UserInfo;
import com.symeto.redusedcar.mainpagefg.SellCarFragment;
import com.symeto.redusedcar.util.FinalContent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.Map;

public class SellCarFragmentTest extends AppTestBase {

	/**
	 * Writes a real 64 by 48 PNG to the cache directory, so the code that reads and re-encodes the
	 * picture has actual image bytes to decode.
	 */
	private static File pictureFile() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * DatePicker months are zero-based, so month 2 is March and is published as month 3. The
	 * positive button is clicked and the main looper idled so the form's date listener runs before
	 * the next step.
	 */
	private static void chooseDate(int year, int month) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps an entry of the latest list dialog, then runs the main looper so the choice reaches the
	 * form.
	 */
	private static void chooseItem(int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Toasts follow network calls that finish off the test thread, so the text is polled rather
	 * than read once.
	 */
	private static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Photos from the wall, details through pickers and dialogs, published, form reset. */
	@Test
	public void newListingIsPublishedAndTheFormReset() throws Exception {
		// Registers the PNG as the only picture, in the Camera album, so the wall below shows it
		// at grid position 0.
		addPicture(pictureFile().getPath(), "1", "Camera", 1);
		MainActivity main = startMain(null);
		SellCarFragment fragment = sellCar(main);
		View form = fragment.getView();
		click(form, R.id.choose_from_image_lin);
		click(form, R.id.photo_1);
		Activity wall = startNext(main);
		((GridView) wall.findViewById(R.id.picture_grid)).performItemClick(null, 0, 0);
		wall.findViewById(R.id.picture_confirm).performClick();
		giveBack(main, wall);
		// The picture is encoded for upload asynchronously after it comes back, and next_one needs
		// at least one picture, so the test waits until uploadBuffer is filled.
		waitFor(() -> fragment.uploadBuffer != null);
		click(form, R.id.next_one);
		click(form, R.id.sell_car_choose);
		// Positions 1, 0, 0 give the car name and the ids 1, 11 and 111 asserted below; the city
		// pick 1, 0 gives province 44 and city 4401.
		pick(main, 1, 0, 0);
		click(form, R.id.sell_car_city);
		pick(main, 1, 0);
		click(form, R.id.sell_car_insurancedate);
		// The insurancedate field uses the same province-then-city picker; its ids go out as
		// carPid 33 and carCid 3301, and its name 杭州 goes out as insurancedate.
		pick(main, 2, 0);
		click(form, R.id.sell_car_date);
		chooseDate(2019, 2);
		click(form, R.id.sell_car_surveydate);
		// The survey date is published as text, with June 2027 written as 2027年6月, rather than as
		// separate numbers.
		chooseDate(2027, 5);
		click(form, R.id.sell_car_model);
		// The third level entry goes out as model 3, the second gas entry as its name 1.0-1.6L,
		// and the first colour entry as 黑色.
		chooseItem(2);
		click(form, R.id.sell_car_gas);
		chooseItem(1);
		click(form, R.id.sell_car_color);
		chooseItem(0);
		type(form, R.id.sell_car_kilo_choose, "3.5");
		type(form, R.id.sell_car_price_choose, "12.8");
		type(form, R.id.sell_car_owner_choose, "张三");
		type(form, R.id.sell_car_phone_choose, "13800000000");
		click(form, R.id.next_two);
		// Step three being visible shows that next_two accepted the filled step two.
		assertEquals(View.VISIBLE, form.findViewById(R.id.process_three).getVisibility());
		type(form, R.id.edit_jieshao, "一手车");
		click(form, R.id.sell_car_fabu);
		waitForToast("提交信息成功");

		// The one listing the test server accepted, as a map of its posted fields.
		Map<String, String> listing = server.listings().get(0);
		assertEquals("朗逸 1.6L 舒适版 1 11 111", listing.get("carName") + " " + listing.get("brand") + " "
				+ listing.get("subbrand") + " " + listing.get("subsubbrand"));
		assertEquals("44 4401 33 3301 杭州", listing.get("provinceId") + " " + listing.get("cityId") + " "
				+ listing.get("carPid") + " " + listing.get("carCid") + " " + listing.get("insurancedate"));
		assertEquals("2019 3 2027年6月 3 1.0-1.6L 黑色", listing.get("year") + " " + listing.get("month") + " "
				+ listing.get("surveydate") + " " + listing.get("model") + " " + listing.get("selectgas") + " "
				+ listing.get("color"));
		assertEquals("3.5 12.8 张三 13800000000 一手车", listing.get("kilometer") + " " + listing.get("price") + " "
				+ listing.get("username") + " " + listing.get("contact_tel") + " " + listing.get("detail"));
		byte[] jpeg = Base64.getDecoder().decode(listing.get("picone"));
		// The decoded picone starts with 0xFF 0xD8, the JPEG start-of-image marker, so the PNG
		// picked from the wall was re-encoded as JPEG before upload.
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
		// After publishing, the fragment is replaced by a new one whose car name field is empty;
		// that is how the form is reset.
		assertNotSame(fragment, sellCar(main));
		assertEquals("", text(sellCar(main).getView(), R.id.sell_car_name_choose));
	}

	/** The edit fills the form from the listing, counts and re-encodes its picture, and closes once published. */
	@Test
	public void editedListingIsFilledPublishedAndClosed() throws Exception {
		CarDetailMessage detail = new Gson().fromJson("{'p_pics':['file://" + pictureFile() + "'],'id':7,'p_brand':2,"
				+ "'p_subbrand':21,'p_subsubbrand':211,'p_model':3,'aid':11,'cid':1101,'laid':33,'lcid':3302,"
				+ "'carname':'卡罗拉 1.8L 精英版','color':'白色','price':'9.5','kilometre':'6','details':'保养好',"
				+ "'username':'李四','tel':'139','year':'2018','month':'5','gas':'1.0-1.6L','regdate':'2018年5月',"
				+ "'model':'紧凑型车','city':'北京','surveydate':'2026年5月','regarea':'宁波'}", CarDetailMessage.class);
		MainActivity main = startMain(new Intent().putExtra("carDetailMessage", detail));
		SellCarFragment fragment = sellCar(main);
		View form = fragment.getView();
		// Besides the car name and city, the form shows regarea, 宁波, in the insurancedate field
		// and regdate in the date field.
		assertEquals("卡罗拉 1.8L 精英版 北京 宁波 2018年5月", text(form, R.id.sell_car_name_choose) + " "
				+ text(form, R.id.sell_car_city_choose) + " " + text(form, R.id.sell_car_insurancedate_choose) + " "
				+ text(form, R.id.sell_car_date_choose));
		waitFor(() -> fragment.uploadBuffer != null);
		click(form, R.id.next_one);
		assertEquals(View.VISIBLE, form.findViewById(R.id.process_two).getVisibility());
		// car_introduce opens step three at once because the fields step two needs were all filled
		// from the listing.
		click(form, R.id.car_introduce);
		assertEquals(View.VISIBLE, form.findViewById(R.id.process_three).getVisibility());
		click(form, R.id.sell_car_fabu);
		// When editing, publishing finishes the activity instead of resetting the form.
		waitFor(main::isFinishing);
		Map<String, String> listing = server.listings().get(0);
		// The existing listing's id goes out as carid, alongside the ids and details taken from
		// it.
		assertEquals("7 211 1101 3302 保养好", listing.get("carid") + " " + listing.get("subsubbrand") + " "
				+ listing.get("cityId") + " " + listing.get("carCid") + " " + listing.get("detail"));
		// The picture sent is exactly the re-encoded one held in uploadBuffer.
		assertEquals(fragment.uploadBuffer, listing.get("picone"));
	}

	/** An unapproved dealer gets the notice instead of the pictures, and can dial the service. */
	@Test
	public void unapprovedDealerIsAskedToCallTheService() throws Exception {
		// With isdealer 2 and ischeck 0 in the global user info, a photo slot shows the notice
		// instead of opening a picker.
		FinalContent.userinfo = new Gson().fromJson("{'isdealer':2,'ischeck':0}", UserInfo.class);
		FinalContent.service_tel = "4008001234";
		MainActivity main = startMain(null);
		click(sellCar(main).getView(), R.id.photo_5);
		// Neither a picture picker nor a camera is started for the slot.
		assertNull(shadowOf(main).peekNextStartedActivityForResult());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示", shadowOf(dialog).getTitle());
		// The positive button starts ACTION_DIAL with service_tel, which only opens the dialler
		// with the number.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:4008001234", dial.getAction() + " " + dial.getDataString());
	}

	/** validate() names the first empty field in its order, then a price that isNumeric refuses. */
	@Test
	public void validateNamesTheFirstMissingFieldThenABadPrice() throws Exception {
		// validate() stops at the first empty field, so each round fills just the field it named
		// and clicks publish again.
		View form = sellCar(startMain(null)).getView();
		int[] fields = { R.id.sell_car_name_choose, R.id.sell_car_city_choose, R.id.sell_car_model_choose,
				R.id.sell_car_color_choose, R.id.sell_car_price_choose, R.id.sell_car_owner_choose,
				R.id.sell_car_phone_choose, R.id.sell_car_date_choose, R.id.sell_car_kilo_choose,
				R.id.sell_car_surveydate_choose, R.id.sell_car_insurancedate_choose };
		String[] toasts = { "请选择车型名称", "请选择所在城市", "请选择车辆级别", "请选择车辆颜色", "请输入预售价格", "请输入您的姓名",
				"请输入手机号码", "请输入上牌时间", "请输入行驶里程", "请输入年检到期日期", "请输入车牌户籍" };
		for (int i = 0; i < fields.length; i++) {
			click(form, R.id.sell_car_fabu);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			// 0.5 fills every field alike, including price, so the price format check is all that
			// remains at the end.
			type(form, fields[i], "0.5");
		}
		click(form, R.id.sell_car_fabu);
		// Every field is filled, but isNumeric refuses the price 0.5, so this message comes last.
		assertEquals("请输入正确价格格式", ShadowToast.getTextOfLatestToast());
	}

	/** Logged in, owner and phone are skipped; the server refuses a listing without ids, and a failure toasts. */
	@Test
	public void loggedInListingIsRefusedOrMeetsANetworkFailure() throws Exception {
		// A non-null userinfo counts as logged in, which hides the owner and phone fields and
		// drops them from validation.
		FinalContent.userinfo = new UserInfo();
		View form = sellCar(startMain(null)).getView();
		assertEquals(View.GONE, form.findViewById(R.id.real_userinfo).getVisibility());
		// These are the nine fields left to validate; all are given 8, which also passes the price
		// check.
		for (int id : new int[] { R.id.sell_car_name_choose, R.id.sell_car_city_choose, R.id.sell_car_model_choose,
				R.id.sell_car_color_choose, R.id.sell_car_price_choose, R.id.sell_car_date_choose,
				R.id.sell_car_kilo_choose, R.id.sell_car_surveydate_choose, R.id.sell_car_insurancedate_choose }) {
			type(form, id, "8");
		}
		click(form, R.id.sell_car_fabu);
		// The test server refuses this listing, whose picker ids are empty, and records nothing.
		waitForToast("提交信息失败");
		assertEquals(0, server.listings().size());
		// With the server unreachable, the same publish ends in the network message instead.
		FinalContent.USED_CAR_URL = DEAD_URL;
		click(form, R.id.sell_car_fabu);
		waitForToast("您当前的网络不稳定，请重试");
	}

	/** next_one wants a photo (a camera one, shown in its slot); the step tabs open only once their step is passed. */
	@Test
	public void stepsOpenOnlyOnceTheirStepIsPassed() throws Exception {
		MainActivity main = startMain(null);
		View form = sellCar(main).getView();
		// Without a picture step one does not pass, so the tabs for steps two and three leave both
		// hidden.
		click(form, R.id.next_one);
		assertEquals("请选择至少一张图片", ShadowToast.getTextOfLatestToast());
		click(form, R.id.car_message_two);
		click(form, R.id.next_two);
		assertEquals(View.GONE, form.findViewById(R.id.process_two).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.process_three).getVisibility());

		// With external storage reported as mounted, tapping photo_1 starts an IMAGE_CAPTURE
		// activity.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(form, R.id.photo_1);
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The camera's thumbnail comes back as the data extra, and the slot shows that same
		// bitmap.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertSame(photo, ((BitmapDrawable) ((ImageView) form.findViewById(R.id.photo_1)).getDrawable()).getBitmap());
		click(form, R.id.next_one);
		// Step one is passed but step two is not, so car_introduce leaves step three hidden.
		click(form, R.id.car_introduce);
		assertEquals(View.VISIBLE, form.findViewById(R.id.process_two).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.process_three).getVisibility());
		// upload_pictures goes back to step one; step two, already reached, can then be reopened
		// from its tab.
		click(form, R.id.upload_pictures);
		click(form, R.id.car_message_two);
		assertEquals(View.VISIBLE, form.findViewById(R.id.process_two).getVisibility());
	}
}
