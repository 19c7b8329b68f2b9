/*
 * Walks one server list level by level, each level's names sorted by pinyin. A request goes out
 * for pid 0, the answer fills the list through handler, and each tap either requests the chosen
 * entry's children or, on the last level, finishes with the subclass's result. level and shown
 * change only when an answer arrives, so taps always index into the list on screen.
 */
package com.symeto.aidiyacar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.symeto.redusedcar.base.BaseModel;
import com.symeto.redusedcar.entity.SortMessage;
import com.symeto.redusedcar.model.SortListModel;
import com.symeto.redusedcar.util.HttpDataRequest;
import com.symeto.redusedcar.util.PinyinComparator;

import java.util.Collections;
import java.util.List;

/**
 * Walks a list of the server's down its levels (brand, series, model, or province, city), each
 * level in pinyin order; choosing on the last level finishes with result(ids, choice).
 */
public abstract class SortListActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * The list name sent in every request, such as "cartype" or "city".
	 */
	private final String list;
	/**
	 * One chosen id per level; its length is the number of levels to walk.
	 */
	private final int[] ids;
	/**
	 * -1 until the first answer arrives; each accepted answer moves it one level down.
	 */
	private int level = -1;
	private List<SortMessage> shown;
	private ArrayAdapter<String> adapter;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// On a failed request the previous list and level stay, so the user can tap again to
			// retry.
			if (msg.what == 1 && ((BaseModel) msg.obj).getResult() != null) {
				shown = (List<SortMessage>) ((BaseModel) msg.obj).getResult();
				// Sorting comes before the names are added, so row positions match indices into
				// shown.
				Collections.sort(shown, new PinyinComparator());
				adapter.clear();
				for (SortMessage item : shown) {
					adapter.add(item.getName());
				}
				// Example with three levels: the first answer sets level 0, a tap stores ids[0]
				// and asks for its children, and after the third answer a tap stores ids[2] and
				// finishes.
				level++;
			} else {
				Toast.makeText(SortListActivity.this, "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
			}
		}
	};

	protected SortListActivity(String list, int levels) {
		this.list = list;
		this.ids = new int[levels];
	}

	protected abstract Intent result(int[] ids, SortMessage choice);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.sort_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		HttpDataRequest.request(new SortListModel(list, 0), handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SortMessage choice = shown.get(position);
		ids[level] = choice.getId();
		// level + 1 equal to ids.length means the tap was on the last level.
		if (level + 1 < ids.length) {
			HttpDataRequest.request(new SortListModel(list, choice.getId()), handler);
		} else {
			setResult(RESULT_OK, result(ids, choice));
			finish();
		}
	}
}
