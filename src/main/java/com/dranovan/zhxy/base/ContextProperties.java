/*
 * Reads and writes string values in one private SharedPreferences file that every key below
 * shares. Both methods open the file afresh on each call, so any Context of the app sees the same
 * values. A key that was never written reads back as the empty string.
 */
package com.dranovan.zhxy.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @Description:本地记住的信息（账号、密码、身份、版本检查时间）
 */
public class ContextProperties
{
	private static final String REM_FILE_NAME = "remember";

	/** 最近一次检查版本更新的日期 */
	public static final String REM_UPDATEVERSION_TIME = "rem_updateversion_time";
	/** 记住的用户名 */
	public static final String REM_USERNAME = "rem_username";
	/** 记住的密码 */
	public static final String REM_PASSWORD = "rem_password";
	/** 记住的身份ID */
	public static final String REM_UID = "rem_uid";

	/**
	 * 
	 * 功能描述：读取记住的信息，没有时返回空字符串
	 * 
	 * @param context
	 * @param key
	 * @return String
	 */
	public static String readRemember(Context context, String key)
	{
		SharedPreferences sp = context.getSharedPreferences(REM_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * 
	 * 功能描述：记住信息
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void writeRemember(Context context, String key, String value)
	{
		SharedPreferences sp = context.getSharedPreferences(REM_FILE_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously, blocking the calling thread until the file is saved.
		sp.edit().putString(key, value).commit();
	}
}
