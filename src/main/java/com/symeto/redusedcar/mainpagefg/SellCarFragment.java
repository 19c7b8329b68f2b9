/*
 * Runs a three-step form for listing a car for sale: pick photos, fill in car details, then write
 * a description and submit. Each choice or edit is copied into one SellCarMessage, which
 * SellcarModel wraps and HttpDataRequest posts; handleCallBack and switchModel then report the
 * outcome and reset the form or finish the activity. stepState records the furthest step reached,
 * and the tab clicks check it before moving forward. Photos come from the camera, from
 * PictureWallActivity, or from an existing listing's URLs. Each is compressed, Base64-encoded and
 * stored under one of nine numbered picture fields. currentPosition tracks the next free slot and
 * is shared by every photo path.
 */
package com.symeto.redusedcar.mainpagefg;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.symeto.aidiyacar.activity.ChooseCarTypeActivity;
import com.symeto.aidiyacar.activity.CityActivity;
import com.symeto.aidiyacar.activity.PictureWallActivity;
import com.symeto.aidiyacar.activity.R;
import com.symeto.redusedcar.base.BaseFragment;
import com.symeto.redusedcar.base.BaseModel;
import com.symeto.redusedcar.entity.CarDetailMessage;
import com.symeto.redusedcar.entity.OptionMessage;
import com.symeto.redusedcar.entity.ResponseMessage;
import com.symeto.redusedcar.entity.SellCarMessage;
import com.symeto.redusedcar.model.SellcarModel;
import com.symeto.redusedcar.util.BitmapCompress;
import com.symeto.redusedcar.util.CustomerDatePickerDialog;
import com.symeto.redusedcar.util.DateUtil;
import com.symeto.redusedcar.util.DialogUtil;
import com.symeto.redusedcar.util.FinalContent;
import com.symeto.redusedcar.util.HttpDataRequest;
import com.symeto.redusedcar.util.NSNumberUtil;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The second constructor takes arguments, which lint flags for fragments; this annotation silences
 * that check.
 */
@SuppressLint("ValidFragment")
public class SellCarFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Header strip whose background drawable (sell_car_title_1, _2 or _3) marks the current step.
	 */
	private LinearLayout linSellCarStep;
	private LinearLayout choose_from_image_lin, choose_from_camera_lin,selll_return;
	/**
	 * Step tabs; the current step's tab is coloured white and the other two gry2.
	 */
	private TextView txtLoadPicter, txtCarMessage, txtCarIntroduce, txtNextOne,txtNextTwo;
	/**
	 * The three step panels; each navigation branch in onClick leaves exactly one of them visible.
	 */
	private RelativeLayout relLoadPicter, relCarMessage, relCarIntroduce;
	private RelativeLayout relSellCarChoose, relSellCarCity, relSellCarDate,
			relSellCarColor,real_userinfo;
	private RelativeLayout sell_car_model,sell_car_surveydate,sell_car_insurancedate,sell_car_gas;
	/**
	 * Nine photo slots, gathered in order into imgarray at the end of initViewAndListener.
	 */
	private ImageView imgViewPhoto1, imgViewPhoto2, imgViewPhoto3,
			imgViewPhoto4, imgViewPhoto5, imgViewPhoto6, imgViewPhoto7,
			imgViewPhoto8, imgViewPhoto9;
	/**
	 * Their backgrounds switch between pressed and normal drawables to show whether camera or
	 * album mode is selected.
	 */
	private ImageView imgViewTakePhoto, imgViewPhotoAlbum;
	private TextView txtChooseCarName, txtChooseCityName, txtChooseColor,
			txtChooseDate, txtFabu,sell_car_contacts,sell_car_model_choose,sell_car_surveydate_choose,sell_car_insurancedate_choose,sell_car_gas_choose;

	/**
	 * Free-text inputs read by validate and copied into the payload by setData.
	 */
	private EditText txtChooseKilo, txtChoosePrice, txtChooseOwner,
			txtChoosePhone,txtChooseDetail;
	/**
	 * Furthest step unlocked: 0 allows only photos, 1 also allows details, 2 allows the
	 * description. It only goes up, in the next_one and next_two branches, and is capped at 2.
	 */
	private int stepState = 0;
	/**
	 * Request payload, created in initViewAndListener, so setDataInfo and every picker callback
	 * must run after that.
	 */
	private SellCarMessage sellCarMessage;
	/**
	 * loadingDialog is reused and hidden, not dismissed; dateDialog keeps the most recent date
	 * picker so DateUtil.preparedb can act on it.
	 */
	private Dialog loadingDialog,dateDialog;
	/**
	 * Most recent camera thumbnail, set in getUserPhoto.
	 */
	public Bitmap bmp = null;
	/**
	 * Filled by setView; getUserPhoto uses its width and height as the target size when decoding
	 * album pictures.
	 */
	private DisplayMetrics dm = new DisplayMetrics();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	private boolean isFromAlbum = false;
	/**
	 * Stays true unless a signed-in user has isdealer 2 and ischeck 0. When false, tapping a photo
	 * slot opens showIsNotCheckedDialog instead of a picker.
	 */
	private boolean isDealerChecked = true;
	private Calendar calendar = null;
	/**
	 * Request codes for the picker activities, handled in onActivityResult; they differ from
	 * FROM_PHOTO (1230) and FROM_IMAGE (1235).
	 */
	private static final int CHOOSECAR = 1, CHOOSECITY = 2,CHOOSECARCITY=3;
	/**
	 * Labels for the single-choice dialogs. carmodelArray and cargasArray keep the order of
	 * levelMessage and gasMessage, so a dialog index maps straight back to the option.
	 */
	private String[] carmodelArray,colorArray,cargasArray;
	/**
	 * Count of filled photo slots. It is also the imgarray index of the next empty slot, and the
	 * 1-based position of the last photo added.
	 */
	private int currentPosition = 0;
	/**
	 * Left at 0 by the no-argument constructor. After a successful submit, 0 resets the form and
	 * any other value finishes the activity.
	 */
	private int isfromwhere;
	private CarDetailMessage carDetailMessage;
	private List<OptionMessage> levelMessage,gasMessage;
	public SellCarFragment(){}
/**
 * Starting with stepState 2 unlocks all three tabs at once, since an existing listing already has
 * its data; the listing is applied in onCreateView.
 */
public SellCarFragment(int isfromwhere,CarDetailMessage carDetailMessage){
	this.isfromwhere=isfromwhere;
	this.carDetailMessage=carDetailMessage;
	stepState=2;
}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.frament_sell_car, container,
				false);
		// Order matters: initViewAndListener creates the payload, image options and imgarray,
		// setView fills dm, and setDataInfo then relies on all of them.
		initViewAndListener(view);
		setView();
		setVisibleView();
		setDataInfo(carDetailMessage);
		if (FinalContent.userinfo != null) {
			if (FinalContent.userinfo.getIsdealer() == 2
					&& FinalContent.userinfo.getIscheck() == 0) {
				isDealerChecked = false;
			}
		}
		return view;
	}
	/**
	 * Does nothing for a null listing. Otherwise it starts background loads for the listing's
	 * pictures, copies its ids and values into the payload, and shows them in the form.
	 */
	public void setDataInfo(CarDetailMessage carDetailMessage){
		if(carDetailMessage!=null){
			List<String> p_pics=carDetailMessage.getP_pics();
		// Each picture fills the slot with the same index, so at most nine entries fit imgarray.
		// picssize records how many loads must finish before the dialog is hidden, and
		// currentPosition counts these slots as filled, so new photos go after them.
		if(p_pics!=null){
			picssize=p_pics.size();			
			currentPosition=picssize;
			for(int i=0;i<p_pics.size();i++){
				// Final copy of the loop index so the anonymous listener can pass it to the
				// compression task.
				final int index=i;
				imageLoader.displayImage(p_pics.get(i), imgarray[i],
						options, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String arg0, View arg1) {

							}
							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {

							}
							@Override
							public void onLoadingComplete(String arg0, View arg1,
									Bitmap arg2) {
								// Compresses off the main thread; the slot index travels with the
								// bitmap so setPicData stores it under position index+1.
								new CompressLoadedPicAsyncTask().execute(index,arg2);
							}
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {

							}
						});
			}
		}
		// Copying every value into the payload means a submit with no further edits resends the
		// listing's own ids and values; setData later overwrites the free-text ones from the form.
		sellCarMessage.setCarid(carDetailMessage.getId());
			sellCarMessage.setBrand(carDetailMessage.getP_brand());
			sellCarMessage.setSubbrand(carDetailMessage.getP_subbrand());
			sellCarMessage.setSubsubbrand(carDetailMessage.getP_subsubbrand());
			sellCarMessage.setModel(carDetailMessage.getP_model());
			sellCarMessage.setProvinceId(carDetailMessage.getAid());
			sellCarMessage.setCarName(carDetailMessage.getCarname());
			sellCarMessage.setCityId(carDetailMessage.getCid());
			sellCarMessage.setColor(carDetailMessage.getColor());
			sellCarMessage.setPrice(carDetailMessage.getPrice());
			sellCarMessage.setKilometer(carDetailMessage.getKilometre());
			sellCarMessage.setDetail(carDetailMessage.getDetails());
			sellCarMessage.setUsername(carDetailMessage.getUsername());
			sellCarMessage.setContact_tel(carDetailMessage.getTel());
			sellCarMessage.setYear(carDetailMessage.getYear());
			sellCarMessage.setMonth(carDetailMessage.getMonth());
			sellCarMessage.setCarCid(carDetailMessage.getLcid());
			sellCarMessage.setCarPid(carDetailMessage.getLaid());
			sellCarMessage.setSelectgas(carDetailMessage.getGas());
			// The displacement is stored by its name, the same form the sell_car_gas dialog
			// stores.
			sell_car_gas_choose.setText(carDetailMessage.getGas());//排量
			txtChooseCarName.setText(carDetailMessage.getCarname());
			txtChooseDate.setText(carDetailMessage.getRegdate());
			sell_car_model_choose.setText(carDetailMessage.getModel());
			txtChooseCityName.setText(carDetailMessage.getCity());
			txtChooseKilo.setText(carDetailMessage.getKilometre());
			txtChooseColor.setText(carDetailMessage.getColor());
			txtChoosePrice.setText(carDetailMessage.getPrice());
			txtChooseOwner.setText(carDetailMessage.getUsername());
			txtChoosePhone.setText(carDetailMessage.getTel());
			txtChooseDetail.setText(carDetailMessage.getDetails());
			sell_car_surveydate_choose.setText(carDetailMessage.getSurveydate());
			// This field is otherwise filled by the CHOOSECARCITY pick with a city name, so it
			// shows regarea here.
			sell_car_insurancedate_choose.setText(carDetailMessage.getRegarea());
			// next_two otherwise gets its listener only in the next_one branch while stepState is
			// below 1. That branch never runs once the editing constructor sets stepState to 2, so
			// this line is what enables it when editing.
			txtNextOne.setOnClickListener(this);
			txtNextTwo.setOnClickListener(this);
		}
	}
	private void initViewAndListener(View view) {
		sellCarMessage = new SellCarMessage();
		// An empty URI or a failed load shows test1. RGB_565 uses 2 bytes per pixel against 4 for
		// ARGB_8888, images are cached in memory and on disk, and each one fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		loadingDialog = DialogUtil.createDialog(getActivity(), "加载中");
		// Device-derived code sent with every submission.
		sellCarMessage.setUniqueCode(NSNumberUtil.getUniqueCode(getActivity()));
		colorArray =getResources().getStringArray(R.array.car_color);
		// Without loaded options, carmodelArray and cargasArray stay null and the level and
		// displacement dialogs get no item list.
		if (FinalContent.optionlistmessage != null) {
			gasMessage=FinalContent.optionlistmessage.getSelectgas();
			levelMessage = FinalContent.optionlistmessage.getModel();
			if (levelMessage != null) {
				carmodelArray = new String[levelMessage.size()];
				for (int i = 0; i < levelMessage.size(); i++) {
					carmodelArray[i] = levelMessage.get(i).getName();
				}
			}if (gasMessage != null) {
				cargasArray = new String[gasMessage.size()];
				for (int i = 0; i < gasMessage.size(); i++) {
					cargasArray[i] = gasMessage.get(i).getName();
				}
			}
		}

		linSellCarStep = (LinearLayout) view.findViewById(R.id.sell_car_step);
		txtLoadPicter = (TextView) view.findViewById(R.id.upload_pictures);
		txtCarMessage = (TextView) view.findViewById(R.id.car_message_two);
		txtCarIntroduce = (TextView) view.findViewById(R.id.car_introduce);
		txtChooseCarName = (TextView) view.findViewById(R.id.sell_car_name_choose);
		txtChooseCityName = (TextView) view.findViewById(R.id.sell_car_city_choose);
		txtChooseKilo = (EditText) view.findViewById(R.id.sell_car_kilo_choose);
		txtChooseColor = (TextView) view.findViewById(R.id.sell_car_color_choose);
		txtChoosePrice = (EditText) view.findViewById(R.id.sell_car_price_choose);
		txtChooseOwner = (EditText) view.findViewById(R.id.sell_car_owner_choose);
		txtChoosePhone = (EditText) view.findViewById(R.id.sell_car_phone_choose);
		txtChooseDetail = (EditText) view.findViewById(R.id.edit_jieshao);
		sell_car_model_choose = (TextView) view.findViewById(R.id.sell_car_model_choose);
		selll_return=(LinearLayout)view.findViewById(R.id.selll_return);
		relSellCarColor = (RelativeLayout) view.findViewById(R.id.sell_car_color);
		relLoadPicter = (RelativeLayout) view.findViewById(R.id.process_one);
		relCarMessage = (RelativeLayout) view.findViewById(R.id.process_two);
		real_userinfo=(RelativeLayout)view.findViewById(R.id.real_userinfo);
		sell_car_gas=(RelativeLayout)view.findViewById(R.id.sell_car_gas);
		sell_car_surveydate = (RelativeLayout)view.findViewById(R.id.sell_car_surveydate);
		sell_car_gas_choose = (TextView) view.findViewById(R.id.sell_car_gas_choose);
		sell_car_insurancedate = (RelativeLayout)view.findViewById(R.id.sell_car_insurancedate);
		sell_car_surveydate_choose = (TextView) view.findViewById(R.id.sell_car_surveydate_choose);
		sell_car_insurancedate_choose = (TextView) view.findViewById(R.id.sell_car_insurancedate_choose);
		txtFabu = (TextView) view.findViewById(R.id.sell_car_fabu);
		sell_car_model=(RelativeLayout)view.findViewById(R.id.sell_car_model);
		relCarIntroduce = (RelativeLayout) view
				.findViewById(R.id.process_three);
		imgViewTakePhoto = (ImageView) view.findViewById(R.id.choose_from_camera);
		imgViewPhotoAlbum = (ImageView) view.findViewById(R.id.choose_from_image);
		imgViewPhoto1 = (ImageView) view.findViewById(R.id.photo_1);
		imgViewPhoto2 = (ImageView) view.findViewById(R.id.photo_2);
		imgViewPhoto3 = (ImageView) view.findViewById(R.id.photo_3);
		imgViewPhoto4 = (ImageView) view.findViewById(R.id.photo_4);
		imgViewPhoto5 = (ImageView) view.findViewById(R.id.photo_5);
		imgViewPhoto6 = (ImageView) view.findViewById(R.id.photo_6);
		imgViewPhoto7 = (ImageView) view.findViewById(R.id.photo_7);
		imgViewPhoto8 = (ImageView) view.findViewById(R.id.photo_8);
		imgViewPhoto9 = (ImageView) view.findViewById(R.id.photo_9);
		txtNextOne = (TextView) view.findViewById(R.id.next_one);
		txtNextTwo = (TextView) view.findViewById(R.id.next_two);
		txtChooseDate = (TextView) view.findViewById(R.id.sell_car_date_choose);
		sell_car_contacts=(TextView)view.findViewById(R.id.sell_car_contacts);
		choose_from_camera_lin = (LinearLayout) view.findViewById(R.id.choose_from_camera_lin);
		choose_from_image_lin = (LinearLayout) view.findViewById(R.id.choose_from_image_lin);
		choose_from_camera_lin.setOnClickListener(this);
		choose_from_image_lin.setOnClickListener(this);
		imgViewPhoto1.setOnClickListener(this);
		imgViewPhoto2.setOnClickListener(this);
		imgViewPhoto3.setOnClickListener(this);
		imgViewPhoto4.setOnClickListener(this);
		imgViewPhoto5.setOnClickListener(this);
		imgViewPhoto6.setOnClickListener(this);
		imgViewPhoto7.setOnClickListener(this);
		imgViewPhoto8.setOnClickListener(this);
		imgViewPhoto9.setOnClickListener(this);
		txtFabu.setOnClickListener(this);
		txtLoadPicter.setOnClickListener(this);
		txtCarMessage.setOnClickListener(this);
		txtCarIntroduce.setOnClickListener(this);
		selll_return.setOnClickListener(this);
		sell_car_model.setOnClickListener(this);
		sell_car_surveydate.setOnClickListener(this);
		sell_car_insurancedate.setOnClickListener(this);
		// next_two is not registered here, so its clicks are ignored until next_one first advances
		// the form or setDataInfo registers it.
		txtNextOne.setOnClickListener(this);

		relSellCarChoose = (RelativeLayout) view.findViewById(R.id.sell_car_choose);
		relSellCarDate = (RelativeLayout) view.findViewById(R.id.sell_car_date);
		relSellCarCity = (RelativeLayout) view.findViewById(R.id.sell_car_city);
		relSellCarChoose.setOnClickListener(this);
		relSellCarDate.setOnClickListener(this);
		relSellCarCity.setOnClickListener(this);
		relSellCarColor.setOnClickListener(this);
		sell_car_gas.setOnClickListener(this);

		// The form always opens on the photo step.
		relLoadPicter.setVisibility(View.VISIBLE);
		relCarMessage.setVisibility(View.GONE);
		relCarIntroduce.setVisibility(View.GONE);
		// imgarray[i] is slot photo_(i+1), so index i corresponds to picture position i+1 in
		// setPicData.
		imgarray=new ImageView[9];
		imgarray[0]=imgViewPhoto1;
		imgarray[1]=imgViewPhoto2;
		imgarray[2]=imgViewPhoto3;
		imgarray[3]=imgViewPhoto4;
		imgarray[4]=imgViewPhoto5;
		imgarray[5]=imgViewPhoto6;
		imgarray[6]=imgViewPhoto7;
		imgarray[7]=imgViewPhoto8;
		imgarray[8]=imgViewPhoto9;
	}

	/**
	 * The name and phone rows appear only when no user is signed in; validate requires those
	 * fields only in that same case.
	 */
	private void setVisibleView() {
		if (FinalContent.userinfo != null) {
			sell_car_contacts.setVisibility(View.GONE);
			real_userinfo.setVisibility(View.GONE);
		}else{
			sell_car_contacts.setVisibility(View.VISIBLE);
			real_userinfo.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * getMetrics fills dm with the display size that album photos are later scaled to.
	 */
	private void setView() {
		relLoadPicter.setVisibility(View.VISIBLE);
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	
	/**
	 * Copies the typed and picked text values into the payload, trimmed, just before submitting.
	 * Values set by pickers, such as year, month, model and ids, were already stored when they
	 * were chosen.
	 */
	private void setData(){
		sellCarMessage.setKilometer(txtChooseKilo.getText().toString().trim());
		sellCarMessage.setPrice(txtChoosePrice.getText()
				.toString().trim());
		sellCarMessage.setColor(txtChooseColor
				.getText().toString().trim());
		sellCarMessage.setUsername(txtChooseOwner.getText()
				.toString().trim());
		sellCarMessage.setContact_tel(txtChoosePhone.getText()
				.toString().trim());
		sellCarMessage.setSurveydate(sell_car_surveydate_choose.getText().toString().trim());
		sellCarMessage.setInsurancedate(sell_car_insurancedate_choose.getText().toString().trim());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// From the details step this goes back to photos and hides itself. From the description
		// step, reached only after stepState hit 2, it goes back to details.
		case R.id.selll_return:
			if(relCarMessage.getVisibility()==View.VISIBLE){
				selll_return.setVisibility(View.GONE);
				txtCarMessage
				.setTextColor(getResources().getColor(R.color.gry2));
		txtLoadPicter.setTextColor(getResources().getColor(
				R.color.white));
		txtCarIntroduce
				.setTextColor(getResources().getColor(R.color.gry2));
		linSellCarStep
				.setBackgroundResource(R.drawable.sell_car_title_1);
		relLoadPicter.setVisibility(View.VISIBLE);
		relCarMessage.setVisibility(View.GONE);
		relCarIntroduce.setVisibility(View.GONE);
			}else if(stepState==2){
				selll_return.setVisibility(View.VISIBLE);
				txtCarMessage
						.setTextColor(getResources().getColor(R.color.white));
				txtLoadPicter.setTextColor(getResources().getColor(
						R.color.gry2));
				txtCarIntroduce
						.setTextColor(getResources().getColor(R.color.gry2));
				linSellCarStep
						.setBackgroundResource(R.drawable.sell_car_title_2);
				relLoadPicter.setVisibility(View.GONE);
				relCarMessage.setVisibility(View.VISIBLE);
				relCarIntroduce.setVisibility(View.GONE);	
			}
			break;
		// The photo tab needs no unlock, so it can always be reopened.
		case R.id.upload_pictures:
			selll_return.setVisibility(View.GONE);
			txtCarMessage
					.setTextColor(getResources().getColor(R.color.gry2));
			txtLoadPicter.setTextColor(getResources().getColor(
					R.color.white));
			txtCarIntroduce
					.setTextColor(getResources().getColor(R.color.gry2));
			linSellCarStep
					.setBackgroundResource(R.drawable.sell_car_title_1);
			relLoadPicter.setVisibility(View.VISIBLE);
			relCarMessage.setVisibility(View.GONE);
			relCarIntroduce.setVisibility(View.GONE);
			break;
		case R.id.car_message_two:
			// Opens details only once next_one has been passed, or when editing an existing
			// listing.
			if (stepState >= 1) {
				selll_return.setVisibility(View.VISIBLE);
				txtCarMessage
						.setTextColor(getResources().getColor(R.color.white));
				txtLoadPicter.setTextColor(getResources().getColor(
						R.color.gry2));
				txtCarIntroduce
						.setTextColor(getResources().getColor(R.color.gry2));
				linSellCarStep
						.setBackgroundResource(R.drawable.sell_car_title_2);
				relLoadPicter.setVisibility(View.GONE);
				relCarMessage.setVisibility(View.VISIBLE);
				relCarIntroduce.setVisibility(View.GONE);
			}
			break;
		case R.id.car_introduce:
			if (stepState >= 2) {
				selll_return.setVisibility(View.VISIBLE);
				txtCarMessage
						.setTextColor(getResources().getColor(R.color.gry2));
				txtLoadPicter.setTextColor(getResources()
						.getColor(R.color.gry2));
				txtCarIntroduce.setTextColor(getResources().getColor(
						R.color.white));
				linSellCarStep
						.setBackgroundResource(R.drawable.sell_car_title_3);
				relLoadPicter.setVisibility(View.GONE);
				relCarMessage.setVisibility(View.GONE);
				relCarIntroduce.setVisibility(View.VISIBLE);
			}
			break;
		// Only records the mode and highlights it; nothing is picked until a photo slot is tapped.
		case R.id.choose_from_image_lin:
			isFromAlbum=true;
			imgViewTakePhoto
					.setBackgroundResource(R.drawable.find_car_left_item_selector_normal);
			imgViewPhotoAlbum
					.setBackgroundResource(R.drawable.find_car_left_item_selector_pressed);
			break;
		case R.id.choose_from_camera_lin:
			isFromAlbum=false;
			imgViewTakePhoto
					.setBackgroundResource(R.drawable.find_car_left_item_selector_pressed);
			imgViewPhotoAlbum
					.setBackgroundResource(R.drawable.find_car_left_item_selector_normal);
			break;
		// All nine slots act the same: whichever is tapped, the new photo fills slot
		// currentPosition, not the tapped one.
		case R.id.photo_1:
			if (isDealerChecked) {
				choosePhoto();
			} else {
				showIsNotCheckedDialog();
			}
			break;
		case R.id.photo_2:
			if (isDealerChecked) {
				choosePhoto();
			} else {
				showIsNotCheckedDialog();
			}
			break;
		case R.id.photo_3:
			if (isDealerChecked) {
				choosePhoto();
			} else {
				showIsNotCheckedDialog();
			}
			break;
		case R.id.photo_4:
			if (isDealerChecked) {
				choosePhoto();
			} else {
				showIsNotCheckedDialog();
			}
			break;
		case R.id.photo_5:
			if (isDealerChecked) {
				choosePhoto();
			} else {
				showIsNotCheckedDialog();
			}
			break;
		case R.id.photo_6:
			if (isDealerChecked) {
				choosePhoto();
			} else {
				showIsNotCheckedDialog();
			}
			break;
		case R.id.photo_7:
			if (isDealerChecked) {
				choosePhoto();
			} else {
				showIsNotCheckedDialog();
			}
			break;
		case R.id.photo_8:
			if (isDealerChecked) {
				choosePhoto();
			} else {
				showIsNotCheckedDialog();
			}
			break;
		case R.id.photo_9:
			if (isDealerChecked) {
				choosePhoto();
			} else {
				showIsNotCheckedDialog();
			}
			break;
		case R.id.next_one:
			// Moving on requires at least one photo.
			if (currentPosition > 0) {
				selll_return.setVisibility(View.VISIBLE);
				relLoadPicter.setVisibility(View.GONE);
				relCarMessage.setVisibility(View.VISIBLE);
				txtCarMessage.setTextColor(getResources().getColor(
						R.color.white));
				txtLoadPicter
						.setTextColor(getResources().getColor(R.color.gry2));
				txtCarIntroduce
						.setTextColor(getResources().getColor(R.color.gry2));
				linSellCarStep
						.setBackgroundResource(R.drawable.sell_car_title_2);
				// The first advance raises stepState from 0 to 1 and registers next_two; later
				// advances skip this.
				if (stepState < 1) {
					stepState++;
					txtNextTwo.setOnClickListener(this);
				}
			} else {
				Toast.makeText(getActivity(), "请选择至少一张图片", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.sell_car_choose:
			// The chosen car's ids and name come back in onActivityResult under CHOOSECAR.
			Intent intent = new Intent(getActivity(),
					ChooseCarTypeActivity.class);
			startActivityForResult(intent, CHOOSECAR);
			break;
		case R.id.sell_car_date:
			// Besides showing the date, this picker stores the year and month in the payload.
			setDateDialogShow(txtChooseDate);
			DateUtil.preparedb(dateDialog);	
			break;
		case R.id.sell_car_model:
			// Index 0 appears preselected, but the payload changes only when an item is tapped.
			new AlertDialog.Builder(getActivity())
			.setTitle("请选择车辆级别")
			.setSingleChoiceItems(carmodelArray,
					0, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							sell_car_model_choose.setText(carmodelArray[which]);
							// carmodelArray was built in the same order as levelMessage, so which
							// selects the matching entry. The model is stored by id.
							sellCarMessage.setModel(levelMessage.get(which).getId());	
							dialog.dismiss();
						}
					}).create().show();
			break;
		case R.id.sell_car_city:
		// 跳转（查询城市）
		Intent intent2 = new Intent(getActivity(), CityActivity.class);
		startActivityForResult(intent2, CHOOSECITY);
		break;
		case R.id.sell_car_gas:
			new AlertDialog.Builder(getActivity())
			.setTitle("请选择车辆排量")
			.setSingleChoiceItems(cargasArray,
					0, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							sell_car_gas_choose.setText(cargasArray[which]);
							// The displacement is stored by name, while the level above is stored
							// by id.
							sellCarMessage.setSelectgas(gasMessage.get(which).getName());	
							dialog.dismiss();
						}
					}).create().show();
			break;
		// The colour goes only to the text view; setData copies it into the payload at submit
		// time.
		case R.id.sell_car_color:
			new AlertDialog.Builder(getActivity())
			.setTitle("请选择车辆的颜色")
			.setSingleChoiceItems(colorArray,
					0, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							txtChooseColor.setText(colorArray[which]);
							dialog.dismiss();
						}
					}).create().show();
			break;
		case R.id.sell_car_surveydate:
			// Only the text is set here; setData reads it into the payload as the survey date.
			getDateDialogStr(sell_car_surveydate_choose);
			DateUtil.preparedb(dateDialog);
			break;
		case R.id.sell_car_insurancedate:
			// 跳转（查询城市）
			Intent intent3 = new Intent(getActivity(), CityActivity.class);
			startActivityForResult(intent3, CHOOSECARCITY);
		break;
		case R.id.next_two:
			// Checks the details step; on success it shows step three and raises stepState to at
			// most 2.
			if (validate()) {
				relCarIntroduce.setVisibility(View.VISIBLE);
				relCarMessage.setVisibility(View.GONE);
				txtCarMessage
						.setTextColor(getResources().getColor(R.color.gry2));
				txtCarIntroduce.setTextColor(getResources().getColor(
						R.color.white));
				linSellCarStep
						.setBackgroundResource(R.drawable.sell_car_title_3);
				if (stepState < 2) {
					stepState++;
				}
			}
			break;
		case R.id.sell_car_fabu:
			// Validates again because fields may have changed since next_two. handleCallBack hides
			// loadingDialog and passes a SellcarModel result to switchModel.
			if (validate()) {
				loadingDialog.show();
				setData();
				// The description is taken untrimmed, unlike the fields in setData.
				sellCarMessage.setDetail(txtChooseDetail.getText().toString());
				SellcarModel sellcarModel=new SellcarModel(sellCarMessage);
				HttpDataRequest.postRequest(sellcarModel, handler);
			}
			break;
		default:
			break;
		}
	}
	  /**
	   * Opens a date picker set to today that only writes text. DatePicker months run 0 to 11, so
	   * monthOfYear 2 shows as 3月.
	   */
	  private void getDateDialogStr(final TextView tv){
	    	calendar=Calendar.getInstance();
	    	dateDialog=new CustomerDatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
							tv.setText(year + "年" + (monthOfYear + 1) + "月");
						}
					},calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		    dateDialog.setTitle("设置时间");
		    dateDialog.show();  	
	    }
	
/**
 * 设置选择日期
 * @param tv	要显示的控件
 */
private void setDateDialogShow(final TextView tv){
	// Besides the text, it stores the year and a 1-based month as strings; monthOfYear 0 is stored
	// as "1".
	calendar=Calendar.getInstance();
	dateDialog=new CustomerDatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
			sellCarMessage.setYear(String.valueOf(year));//上牌时间
			sellCarMessage.setMonth(String.valueOf(monthOfYear+1));
			tv.setText(year + "年" + (monthOfYear + 1) + "月");
		}
	},calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    dateDialog.setTitle("设置时间");
    dateDialog.show();
		     
	}
	public void choosePhoto() {
		// isFromAlbum is true after the album option is chosen. The default, false, opens the camera.
		if (isFromAlbum) {
			getNewPhotoFromImg();
		} else {
			getNewPhoto();
		}
	}


	/**
	 * IMAGE_CAPTURE without an output URI returns a small bitmap in the result extras under
	 * "data", which getUserPhoto reads. External storage must be mounted first, or a toast is
	 * shown instead.
	 */
	public void getNewPhoto() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// 返回数据
			startActivityForResult(intent, FROM_PHOTO);
		} else {
			Toast.makeText(getActivity(), "sd卡不可用", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Hands currentPosition to PictureWallActivity as an extra; the chosen paths come back under
	 * FROM_IMAGE.
	 */
	public void getNewPhotoFromImg() {
		// 跳转相册
		Intent intent = new Intent(getActivity(), PictureWallActivity.class);
		intent.putExtra("currentPosition", currentPosition);
		startActivityForResult(intent, FROM_IMAGE);
	}
	/**
	 * 拍照和相册的请求码
	 */
	public final static int FROM_PHOTO = 1230, FROM_IMAGE = 1235;
	
	/**
	 * resultCode is not checked; each branch decides only by whether data is null.
	 */
	@SuppressLint("ResourceAsColor") @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CHOOSECAR: {
			if(data!=null){
			// The extra keys must match what ChooseCarTypeActivity puts in its result: a display
			// name plus three ids for brand, subbrand and subsubbrand.
			String chooseCarName = data.getExtras().getString(
			        	"SubSearchCarName");
			sellCarMessage.setBrand(data.getExtras().getInt("SubCarId"));
			sellCarMessage.setSubbrand(data.getExtras().getInt("secondCarId"));
			sellCarMessage.setSubsubbrand(data.getExtras().getInt("carNameId"));
			sellCarMessage.setCarName(chooseCarName);
			txtChooseCarName.setText(chooseCarName);
			txtChooseCarName.setTextColor(getResources().getColor(R.color.yellow));
			}else{
			Toast.makeText(getActivity(), "您没有选择车型", Toast.LENGTH_SHORT).show();
			}		
		}
			break;
		case CHOOSECITY: {
			if(data!=null){
			String chooseCityName = data.getExtras().getString(
			        		"subSearchCityName");
			// Sets the listing's province and city ids; CHOOSECARCITY below reads the same keys
			// from CityActivity into the car-location ids instead.
			sellCarMessage.setProvinceId(data.getExtras().getInt("provinceId"));
			sellCarMessage.setCityId(data.getExtras().getInt("cityid")); 
			txtChooseCityName.setText(chooseCityName);
			txtChooseCityName.setTextColor(getResources().getColor(R.color.yellow));
			}else{
			Toast.makeText(getActivity(), "您没有选择城市", Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case CHOOSECARCITY: {
			if(data!=null){
			String choosecarlocation=data.getExtras().getString("subSearchCityName");
			sellCarMessage.setCarPid(data.getExtras().getInt("provinceId"));//汽车所在地
			sellCarMessage.setCarCid(data.getExtras().getInt("cityid"));
			sell_car_insurancedate_choose.setText(choosecarlocation);
			sell_car_insurancedate_choose.setTextColor(getResources().getColor(R.color.yellow));
			}else{
			Toast.makeText(getActivity(), "您没有选择城市", Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case FROM_PHOTO:
			// data goes straight through; if it is null, getUserPhoto's catch prints the trace.
			getUserPhoto(data, null);
			break;

		case FROM_IMAGE:
			if (data != null) {
				// A result with no "listpaths" list changes nothing and shows no message.
				ArrayList<String> listpaths = data.getStringArrayListExtra("listpaths");
				if (listpaths != null)
					getUserPhoto(data, listpaths);
			} else {
				Toast.makeText(getActivity(), "您未选择照片", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	/**
	 * Base64 text of the most recently encoded picture.
	 */
	public String uploadBuffer;

	/**
	 * position is 1-based, from 1 to 9. Any other value encodes the bytes but stores them nowhere.
	 * The Base64 text is also kept in uploadBuffer, which each call overwrites. Calls come from
	 * the compression tasks and the main thread, so they run one at a time.
	 */
	private synchronized void setPicData(ByteArrayOutputStream baos,int position) {
		// The compressed bytes become Base64 text so they can travel as a string field in the
		// request.
		uploadBuffer = new String(Base64.encode(baos.toByteArray()));
		switch (position) {
		case 1:
			sellCarMessage.setPicone(uploadBuffer);
			break;
		case 2:
			sellCarMessage.setPictwo(uploadBuffer);
			break;
		case 3:
			sellCarMessage.setPicthree(uploadBuffer);
			break;
		case 4:
			sellCarMessage.setPicfour(uploadBuffer);
			break;
		case 5:
			sellCarMessage.setPicfive(uploadBuffer);
			break;
		case 6:
			sellCarMessage.setPicsix(uploadBuffer);
			break;
		case 7:
			sellCarMessage.setPicseven(uploadBuffer);
			break;
		case 8:
			sellCarMessage.setPiceight(uploadBuffer);
			break;
		case 9:
			sellCarMessage.setPicnine(uploadBuffer);
			break;
		}
	}

	/**
	 * 获得图片，显示并压缩后存入发布信息。
	 * 
	 * @param data
	 *            Intent
	 * @param imagepaths
	 *            相册中选择的图片路径，拍照时为null
	 */
	@SuppressLint("ResourceAsColor") public void getUserPhoto(Intent data, List<String> imagepaths) {
		// Any failure while decoding or compressing is printed and the photo is skipped.
		try {
			if (imagepaths != null) {
				for (String imagepath : imagepaths) {
					// Each path is decoded scaled to the screen size. Post-increment fills slot
					// currentPosition and passes the new, 1-based value. With currentPosition 2
					// and two paths, slots 2 and 3 are filled, positions 3 and 4 are queued, and
					// currentPosition ends at 4.
					Bitmap bmp = new BitmapCompress().getUserPhotoBitmap(imagepath, dm.widthPixels, dm.heightPixels);
					imgarray[currentPosition++].setImageBitmap(bmp);
					// The position is fixed when the task is created, so later increments do not
					// change where this picture is stored.
					new CompressPicAsyncTask(currentPosition).execute(bmp);
				}
			}else{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The camera thumbnail is compressed on the main thread, unlike album pictures.
			bmp = (Bitmap) data.getExtras().get("data");
			if (bmp != null) {
				new BitmapCompress().compressImage(bmp, baos);
				// The photo is shown in the next free slot. Pre-increment gives the 1-based
				// position. The first photo taken with no slots used is stored as picone.
				imgarray[currentPosition].setImageBitmap(bmp);
				setPicData(baos, ++currentPosition);
			} else {
				Toast.makeText(getActivity(), "您未拍照", Toast.LENGTH_SHORT).show();
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}
	/**
	 * A null msg.obj leaves model null; instanceof then fails in switchModel, so for what 1
	 * nothing is shown.
	 */
	@Override
	public void handleCallBack(Message msg) {
		BaseModel model = null;
		if (msg.obj != null) {
			model = (BaseModel) msg.obj;
		}
		// Hidden before the switch so every outcome, including what values other than 0 and 1,
		// clears the spinner.
		loadingDialog.hide();
		switch (msg.what) {
		case 0: {
			Toast.makeText(getActivity(), "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
			break;
		}
		case 1: {
			switchModel(model);
			break;
		}
		}
	}
	/**
	 * Checks the fields in a fixed order and stops at the first problem, so only one toast appears
	 * per attempt. Name and phone are required only when no user is signed in; the last check
	 * tests the price's format with isNumeric.
	 */
	private boolean validate(){
		boolean valid=false;
		if(txtChooseCarName.getText().toString()==null||txtChooseCarName.getText().toString().equals("")){
			Toast.makeText(getActivity().getApplicationContext(), "请选择车型名称", Toast.LENGTH_SHORT).show();
		}else if(txtChooseCityName.getText().toString()==null||txtChooseCityName.getText().toString().equals("")){
			Toast.makeText(getActivity(), "请选择所在城市", Toast.LENGTH_SHORT).show();
		}else if(sell_car_model_choose.getText().toString()==null||sell_car_model_choose.getText().toString().equals("")){
			Toast.makeText(getActivity(), "请选择车辆级别", Toast.LENGTH_SHORT).show();
		}else if(txtChooseColor.getText().toString()==null||txtChooseColor.getText().toString().equals("")){
			Toast.makeText(getActivity(), "请选择车辆颜色", Toast.LENGTH_SHORT).show();
		}else if(txtChoosePrice.getText().toString()==null||txtChoosePrice.getText().toString().equals("")){
			Toast.makeText(getActivity(), "请输入预售价格", Toast.LENGTH_SHORT).show();
		}else if(FinalContent.userinfo==null&&(txtChooseOwner.getText().toString()==null||txtChooseOwner.getText().toString().equals(""))){
			Toast.makeText(getActivity(), "请输入您的姓名", Toast.LENGTH_SHORT).show();
		}else if(FinalContent.userinfo==null&&(txtChoosePhone.getText().toString()==null||txtChoosePhone.getText().toString().equals(""))){
			Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
		}else if(txtChooseDate.getText().toString()==null||txtChooseDate.getText().toString().equals("")){
			Toast.makeText(getActivity(), "请输入上牌时间", Toast.LENGTH_SHORT).show();
        }else if(txtChooseKilo.getText().toString()==null||txtChooseKilo.getText().toString().equals("")){
        	Toast.makeText(getActivity(), "请输入行驶里程", Toast.LENGTH_SHORT).show();
       }else if(sell_car_surveydate_choose.getText().toString()==null||sell_car_surveydate_choose.getText().toString().equals("")){
	       Toast.makeText(getActivity(), "请输入年检到期日期", Toast.LENGTH_SHORT).show();
       }else if(sell_car_insurancedate_choose.getText().toString()==null||sell_car_insurancedate_choose.getText().toString().equals("")){
	       Toast.makeText(getActivity(), "请输入车牌户籍", Toast.LENGTH_SHORT).show();
       }else if(!isNumeric(txtChoosePrice.getText().toString().trim())){  
    	   Toast.makeText(getActivity(), "请输入正确价格格式", Toast.LENGTH_SHORT).show();  
       }else{
			valid=true;
		}
		return valid;
	}
	/**
	 * Success needs a ResponseMessage whose succ is exactly the string "true"; a missing result, a
	 * missing succ or any other value gives the failure toast.
	 */
	public void switchModel(BaseModel bmodel) {
		if (bmodel instanceof SellcarModel) {
			String txtstr = "提交信息失败";
			if (bmodel.getResult() != null) {
				ResponseMessage response = (ResponseMessage) bmodel.getResult();
				if (response.getSucc() != null) {
					if (response.getSucc().equals("true")) {
						txtstr = "提交信息成功";	
						if(isfromwhere==0){
							reSetFragment();							
						}else{
							getActivity().finish();
						}
					}
				}
			}
			Toast.makeText(getActivity(), txtstr, Toast.LENGTH_SHORT).show();
		}
	}
    /**
     * Replaces the fragment tagged "sellCar" in realtabcontent with a fresh empty one, dropping
     * all entered data. If no fragment has that tag, an empty transaction is committed.
     */
    private void reSetFragment(){
        FragmentManager fm =  getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment =fm.findFragmentByTag("sellCar");	
			if(fragment!=null){
				ft.replace(R.id.realtabcontent, new SellCarFragment(),"sellCar");
			}
			ft.commit(); 
    }
	/**
	 * 显示未通过审核
	 */
	private void showIsNotCheckedDialog() {
		// The dial action opens the dialer with the service number filled in and leaves the user
		// to place the call.
		new AlertDialog.Builder(getActivity())
				.setTitle("温馨提示")
				.setMessage("您还没有通过商家店铺审核，暂时无法发布车源\n如有疑问，请拨打客服电话咨询")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("拨打电话",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.setAction("android.intent.action.DIAL");
								intent.setData(Uri
										.parse("tel:"
												+ FinalContent.service_tel));
								startActivity(intent);
							}
						}).create().show();
	}
	/** 
	* 判断字符串是否是数字 
	*/ 
	public static boolean isNumeric(String str){ 
		// Accepts a positive number without a leading zero and with an optional fraction of at
		// least one digit: "15" and "8.5" match, but "0.8", "08", "5." and "" do not. The pattern
		// is compiled on every call.
		Pattern pattern = Pattern.compile("^[1-9][0-9]*(\\.[0-9]+)?$"); 
	    Matcher isNum = pattern.matcher(str); 
	    return isNum.matches(); 
	} 
	/**
	 * picssize is the number of pictures preloaded from a listing; nowpicsize counts their
	 * finished compressions.
	 */
	private int picssize,nowpicsize;
	private ImageView[] imgarray;
	/**
	 * Holds a single Bitmap through a getter and a setter.
	 */
	public static class ImageEvent {
	    private Bitmap bm;
	    
	    public Bitmap getBitmap() {
	       return bm; 
	    }
	    
	    public void setBitmap(Bitmap bm) {
	        this.bm = bm; 
	    }
	}
	/**
	 * One task per album picture; it compresses the bitmap and stores it under the position given
	 * at construction.
	 */
	class CompressPicAsyncTask extends AsyncTask<Bitmap, Void, Void>{
		// 图片位置（从1开始），在任务创建时确定
		private final int position;

		CompressPicAsyncTask(int position) {
			this.position = position;
		}

		@Override
		protected Void doInBackground(Bitmap... params) {
			// Only params[0] is used; one bitmap is expected per execute call.
			if(params!=null){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				new BitmapCompress().compressImage(params[0], baos);
				setPicData(baos, position);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
				// Only logs completion; the slot already shows the bitmap.
				System.out.println("多图片完成");
		}
		
	}
	/**
	 * Expects params[0] to be the zero-based slot index as an Integer and params[1] the loaded
	 * Bitmap, the order used in setDataInfo.
	 */
	public class CompressLoadedPicAsyncTask extends AsyncTask<Object,Integer,String>{
		@Override
		protected String doInBackground(Object... params) {
			int index=(Integer) params[0];
			Bitmap bmp=(Bitmap) params[1];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			new BitmapCompress().compressImage(bmp, baos);
			// Converts the zero-based slot index to the 1-based position setPicData expects; slot
			// 0 becomes picone.
			setPicData(baos, index+1);
			return index+"";
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, so this counter is updated by one thread
			// only. Only loads that complete start a task, so only they count toward picssize.
			nowpicsize++;
			if(nowpicsize==picssize){
				loadingDialog.hide();
			}
		}	
	}
}
