/*
 * Static wrapper that forwards info-level messages to android.util.Log.
 */
package com.dranovan.baselib.log;

import android.util.Log;

/**
 * 日志
 */
public class LOG {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
