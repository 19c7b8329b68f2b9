/*
 * Base for fragments that send requests: answers, posted from worker threads, reach handleCallBack
 * on the main thread.
 */
package com.symeto.redusedcar.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * Owns the handler that request answers are sent to, and hands each message to handleCallBack on
 * the main thread.
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Bound to the main looper, so handleCallBack may touch views.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleCallBack(msg);
		}
	};

	public abstract void handleCallBack(Message msg);

	public abstract void onRefresh();

	public abstract void onLoadMore();
}
