/*
 * Queries the external-storage image table through MediaStore in three ways: one entry per album
 * with its image count and one image path, all images of one album, or the most recent images.
 * Each query returns an empty list when the cursor is null or has no rows, and closes the cursor
 * on both exits.
 */
package com.symeto.redusedcar.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class LocalPicsUtil {
	/**
	 * One album as the grouped query returns it: display name, image count, one image path and
	 * bucket id.
	 */
	public static class LocalListPicData{
		private String fileName;
		private int piccounts;
		private String firstPicPath;
		
		private String bucket_id;
		
		public String getFirstPicPath() {
			return firstPicPath;
		}
		public void setFirstPicPath(String firstPicPath) {
			this.firstPicPath = firstPicPath;
		}
		public int getPiccounts() {
			return piccounts;
		}
		public void setPiccounts(int piccounts) {
			this.piccounts = piccounts;
		}
		public String getFileName() {
			return fileName;
		}
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
		public String getBucket_id() {
			return bucket_id;
		}
		public void setBucket_id(String bucket_id) {
			this.bucket_id = bucket_id;
		}
	}
	
	/**
	 * One image path with a selection flag, which every query here starts as false.
	 */
	public static class LocalPicData{
		private String path;
		private boolean checked;
		
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		public boolean isChecked() {
			return checked;
		}
		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}

	public static List<LocalListPicData> getListLocalPic(Context context) {
		List<LocalListPicData> listdata = new ArrayList<LocalListPicData>();
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Columns are read back by position: 1 is bucket_id, 2 the per-album count, 3 an image
		// path from that album.
		String[] projection = {"bucket_display_name", "bucket_id", "count(_id)",MediaStore.Images.Media.DATA};
		// 通过注入 group by 子句按相册分组统计
		String whereClause = "1=1) group by bucket_display_name,bucket_id -- (";
		// Sorting by bucket_display_name returns the albums ordered by name.
		Cursor cursor = context.getContentResolver().query(uri, projection, whereClause, null, "bucket_display_name");
		if(cursor!=null && cursor.getCount()>0){
			while (cursor.moveToNext()) {
				LocalListPicData picData = new LocalListPicData();
				String fileName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
				int count = cursor.getInt(2);
				String bucket_id = cursor.getString(1);
				String first_data = cursor.getString(3);
				picData.setFileName(fileName);
				picData.setPiccounts(count);
				picData.setFirstPicPath(first_data);
				picData.setBucket_id(bucket_id);
				listdata.add(picData);
			}
		}else {
			if (cursor != null) {
				cursor.close();
			}
			return listdata;
		}
		// Reached only after rows were read; the cursor is closed before returning.
		cursor.close();
		return listdata;
	}
	
	public static List<LocalPicData> getPicsFromBucketId(Context context,String bucket_id) {
		List<LocalPicData> list = new ArrayList<LocalPicData>();
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = {MediaStore.Images.Media.DATA};
		String selection = "bucket_id=?";
		// The bucket id goes in as a bound argument, and rows come back with the most recently
		// modified image first.
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, new String[]{bucket_id}, "date_modified desc");
		if(cursor!=null && cursor.getCount()>0){
			while (cursor.moveToNext()) {
				LocalPicData picdata = new LocalPicData();
				picdata.setChecked(false);
				// _data is the column name behind MediaStore.Images.Media.DATA, the image's file
				// path.
				picdata.setPath(cursor.getString(cursor.getColumnIndex("_data")));
				list.add(picdata);
			}
		}else {
			if (cursor != null) {
				cursor.close();
			}
			return list;
		}
		cursor.close();
		return list;
	}
	
	public static List<LocalPicData> getLatestPics(Context context) {
		List<LocalPicData> list = new ArrayList<LocalPicData>();
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = {MediaStore.Images.Media.DATA};
		// Appending limit 50 to the order clause caps the result at the 50 most recently modified
		// images.
		String sortOrder = "date_modified desc limit 50";
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, sortOrder);
		if(cursor!=null && cursor.getCount()>0){
			while (cursor.moveToNext()) {
				LocalPicData picdata = new LocalPicData();
				picdata.setChecked(false);
				picdata.setPath(cursor.getString(cursor.getColumnIndex("_data")));
				list.add(picdata);
			}
		}else {
			if (cursor != null) {
				cursor.close();
			}
			return list;
		}
		cursor.close();
		return list;
	}
}
