/*
 * On a background thread, either rewrites the local OptionMessage table from a fetched
 * OptionListMessage or reads that table back into FinalContent.optionlistmessage, marking
 * FinalContent.isInitParams true either way. The result code then reaches the subclass through
 * onDoneInitParams, and after a refresh the current FinalContent.optionversion is saved to the
 * APP_INFO preferences.
 */
package com.symeto.redusedcar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.symeto.redusedcar.entity.OptionListMessage;
import com.symeto.redusedcar.entity.OptionMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

public abstract class InitParamsATask extends AsyncTask<OptionListMessage, Void, Integer> {
	
	public static final int REFRESH_DATA = 1;
	public static final int GETDATAFROMDB = 2;
	public static final String SP_NAME = "APP_INFO";
	public static final String OPTIONVERSION = "optionversion";
	private SharedPreferences sp;
	private SqlImpl sqlImpl;
	/**
	 * True takes the refresh path in doInBackground; false reads the stored options back from the
	 * database.
	 */
	private boolean isNeedRefreshParams = false;
	
	
	public InitParamsATask(SqlImpl sqlImpl,Context context, boolean isNeedRefreshParams) {
		this.sqlImpl = sqlImpl;
		this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		this.isNeedRefreshParams = isNeedRefreshParams;
	}


	@Override
	protected Integer doInBackground(OptionListMessage... params) {
		Integer ret = null;
		if (isNeedRefreshParams) {
			// This path needs a non-null first argument passed to execute.
			doReflect(params[0]);
			ret = REFRESH_DATA;
			FinalContent.isInitParams = true;
		} else {
			// Each field name is the optionTypeName its rows were saved with in doReflect.
			Field[] fields = OptionListMessage.class.getDeclaredFields();
			sqlImpl.findAll(OptionMessage.class);
			try {
				for (Field field : fields) {
					String optionTypeName = field.getName();
					List<OptionMessage> optionlist = (List<OptionMessage>) sqlImpl.findAllByWhere(OptionMessage.class,
							"optionTypeName='" + optionTypeName + "'");
					// A field named color gives setColor, which is then looked up with a List
					// parameter.
					String setMethodName = "set" + optionTypeName.substring(0, 1).toUpperCase()
							+ optionTypeName.substring(1);
					Method setMethod = FinalContent.optionlistmessage.getClass()
							.getMethod(setMethodName, List.class);
					setMethod.invoke(FinalContent.optionlistmessage, optionlist);
				}
				// Any query error, or a field with no such List setter, jumps to the catch,
				// keeping the fields set so far and leaving ret null.
				FinalContent.isInitParams = true;
				ret = GETDATAFROMDB;
			} catch (Exception e) {
			}finally{
				FinalContent.isInitParams = true;
			}
		}
		return ret;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// The callback runs before the version is written, and it also runs for a null result.
		onDoneInitParams(result);
		// A failed database load gives null, which has no case.
		if (result == null) {
			return;
		}
		switch (result) {
		case REFRESH_DATA:
			System.out.println("REFRESH DATA FROM NET");
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(OPTIONVERSION, FinalContent.optionversion);
			editor.commit();
			break;
		case GETDATAFROMDB:
			System.out.println("GET_DATA FROM DB");
			break;
		}
	}
	
	
	protected abstract void onDoneInitParams(Integer result);


	/**
	 * 通过反射把请求到的数据刷入到sqlite数据库中
	 * @param olistMessage
	 */
	private void doReflect(OptionListMessage olistMessage) {
		// Dropping the table first keeps rows from earlier refreshes out of the stored options.
		sqlImpl.dropTable(OptionMessage.class);
		Field[] fields = olistMessage.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (!field.isAccessible()) {
				field.setAccessible(true);
			}
			// Only collection fields are saved; each non-null list is tagged with its field name,
			// which the database path later queries by.
			if (Collection.class.isAssignableFrom(field.getType())) {
				List<OptionMessage> list = null;
				try {
					list = (List<OptionMessage>) field.get(olistMessage);
				} catch (Exception e) {
					System.out.println(e.toString());
				}
				if (list != null) {
					sqlImpl.insertList(list, field.getName());
				}

			}
		}
	}
}
