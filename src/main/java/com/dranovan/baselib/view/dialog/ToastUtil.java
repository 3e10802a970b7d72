/*
 * Shows a short toast. It must be called from a thread with a Looper, normally the main thread.
 */
package com.dranovan.baselib.view.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {

	public static void toastShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
