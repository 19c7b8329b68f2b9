/*
 * Lets the user check local pictures in a grid, up to a limit, and hands their paths back.
 * pictures is what the grid shows: first the latest pictures, then whichever album the albums
 * dialog picked. checked keeps the chosen paths across album switches. The adapter reads both
 * fields on every redraw, so each change to either one is followed by notifyDataSetChanged.
 */
package com.symeto.aidiyacar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.symeto.redusedcar.util.LocalPicsUtil;
import com.symeto.redusedcar.util.LocalPicsUtil.LocalListPicData;
import com.symeto.redusedcar.util.LocalPicsUtil.LocalPicData;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest pictures, or one album's; tapping checks or unchecks a picture, at most 9 minus the
 * "currentPosition" extra, and the confirm button returns the checked paths as "listpaths".
 */
public class PictureWallActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Replaced wholesale when an album is picked; positions in the grid index into it.
	 */
	private List<LocalPicData> pictures;
	/**
	 * Paths in the order they were checked, returned as they stand on confirm.
	 */
	private ArrayList<String> checked = new ArrayList<String>();
	private int limit;

	/**
	 * getView marks a cell by looking its path up in checked, so the mark follows the path and not
	 * the position.
	 */
	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view = (ImageView) convertView;
			// A recycled cell keeps its size, crop and padding, so only a new cell needs them set.
			if (view == null) {
				view = new ImageView(PictureWallActivity.this);
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 240));
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setPadding(8, 8, 8, 8);
			}
			String path = pictures.get(position).getPath();
			// The 8-pixel padding lets the yellow background show as a frame around a checked
			// picture.
			view.setBackgroundColor(checked.contains(path) ? getResources().getColor(R.color.yellow) : Color.TRANSPARENT);
			// The loader takes URIs, so the plain file path gets the file scheme prefixed.
			ImageLoader.getInstance().displayImage("file://" + path, view);
			return view;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_wall);
		// Example: a "currentPosition" of 3 leaves room for 6 more pictures, and 9 leaves none, so
		// every tap shows the toast.
		limit = 9 - getIntent().getIntExtra("currentPosition", 0);
		pictures = LocalPicsUtil.getLatestPics(this);
		GridView grid = (GridView) findViewById(R.id.picture_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		findViewById(R.id.picture_albums).setOnClickListener(this);
		findViewById(R.id.picture_confirm).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = pictures.get(position).getPath();
		// remove returns true when the path was checked, which unchecks it; otherwise the path is
		// added only while there is room.
		if (!checked.remove(path)) {
			if (checked.size() < limit) {
				checked.add(path);
			} else {
				Toast.makeText(this, "最多只能选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.picture_confirm) {
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("listpaths", checked));
			finish();
			return;
		}
		// The album list is read afresh each time the button is pressed.
		final List<LocalListPicData> albums = LocalPicsUtil.getListLocalPic(this);
		String[] names = new String[albums.size()];
		for (int i = 0; i < names.length; i++) {
			// Each label is the album name followed by its picture count in full-width brackets.
			names[i] = albums.get(i).getFileName() + "（" + albums.get(i).getPiccounts() + "）";
		}
		new AlertDialog.Builder(this).setTitle("相册").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// checked is left alone, so paths chosen in another album stay chosen and still
				// count toward the limit.
				pictures = LocalPicsUtil.getPicsFromBucketId(PictureWallActivity.this, albums.get(which).getBucket_id());
				adapter.notifyDataSetChanged();
			}
		}).show();
	}
}
