/*
 * Fetches the option lists at start, keeps either the server's copy or the saved one, and only
 * then shows the sell-car form. The answer reaches handler on the main thread. handler compares
 * versions and calls initParams, which runs InitParamsATask. When the task reports done, the
 * server's lists are published to FinalContent and SellCarFragment is added, in edit mode when a
 * "carDetailMessage" extra is present.
 */
package com.symeto.aidiyacar.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.symeto.redusedcar.entity.CarDetailMessage;
import com.symeto.redusedcar.entity.OptionListMessage;
import com.symeto.redusedcar.mainpagefg.SellCarFragment;
import com.symeto.redusedcar.model.OptionModel;
import com.symeto.redusedcar.util.FinalContent;
import com.symeto.redusedcar.util.HttpDataRequest;
import com.symeto.redusedcar.util.InitParamsATask;
import com.symeto.redusedcar.util.SqlImpl;
import com.symeto.redusedcar.util.UserdCarApp;

/**
 * The start: asks the server for the option lists, stores them when the server's version is newer
 * than the saved one and else loads them from SQLite, then shows the sell-car screen. Started
 * with a "carDetailMessage" extra, that screen edits the listing.
 */
public class MainActivity extends FragmentActivity {
	private SqlImpl sqlImpl;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			OptionModel model = (OptionModel) msg.obj;
			// The saved version defaults to 0, so on a first run any positive server version
			// counts as newer.
			int savedVersion = getSharedPreferences(InitParamsATask.SP_NAME, Context.MODE_PRIVATE).getInt(
					InitParamsATask.OPTIONVERSION, 0);
			// Example: server 3 against saved 2 stores the new lists, while server 3 against saved
			// 3, a failed request or an unparsable answer all load the saved ones.
			if (msg.what == 1 && model.getResult() != null && model.getVersion() > savedVersion) {
				FinalContent.optionversion = model.getVersion();
				initParams((OptionListMessage) model.getResult());
			} else {
				initParams(null);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// sqlImpl is handed to InitParamsATask, which stores or loads through it.
		sqlImpl = SqlImpl.getInstance((UserdCarApp) getApplication());
		HttpDataRequest.timerRequest(new OptionModel(), handler);
	}

	/**
	 * Stores the server's lists when there are any, else loads the saved ones.
	 */
	private void initParams(final OptionListMessage optionListMessage) {
		// The boolean tells the task whether it has new lists to store.
		new InitParamsATask(sqlImpl, this, optionListMessage != null) {
			@Override
			protected void onDoneInitParams(Integer result) {
				if (optionListMessage != null) {
					FinalContent.optionlistmessage = optionListMessage;
				}
				CarDetailMessage carDetailMessage = (CarDetailMessage) getIntent().getSerializableExtra(
						"carDetailMessage");
				// Without the extra the form starts empty; with it, mode 1 fills the form from the
				// listing.
				SellCarFragment fragment = carDetailMessage == null ? new SellCarFragment()
						: new SellCarFragment(1, carDetailMessage);
				// The tag "sellCar" is how the form is looked up again, as the tests do.
				getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, fragment, "sellCar")
						.commit();
			}
		}.execute(optionListMessage);
	}
}
