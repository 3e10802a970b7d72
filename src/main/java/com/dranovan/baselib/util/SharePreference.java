/*
 * Reads and writes single string values in a named private SharedPreferences file. Each call opens
 * the file by name, so any instance of this class works.
 */
package com.dranovan.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名读写 SharedPreferences 中的配置
 */
public class SharePreference {

	/**
	 * 读取配置，没有时返回null
	 */
	public String readConfig(Context context, String file, String key) {
		SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		return preferences.getString(key, null);
	}

	public void writeConfig(Context context, String file, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		// commit writes to disk before returning, so a call on the main thread waits for the
		// write.
		preferences.edit().putString(key, value).commit();
	}
}
