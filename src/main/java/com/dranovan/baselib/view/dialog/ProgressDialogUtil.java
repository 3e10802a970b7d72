/*
 * Keeps at most one progress dialog in a static field. show first dismisses any previous dialog,
 * and dismiss clears the field.
 */
package com.dranovan.baselib.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的进度对话框
 */
public class ProgressDialogUtil {
	private static ProgressDialog progressDialog;

	public static void show(Context context, String message, boolean cancelable) {
		dismiss();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	public static void dismiss() {
		if (progressDialog != null) {
			try {
				// Dismissing can throw once the owning window is gone. The exception is logged and
				// the reference is still cleared below, so a stale dialog is never reused.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}
}
