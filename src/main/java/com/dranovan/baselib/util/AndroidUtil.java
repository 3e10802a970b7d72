/*
 * Converts dp to pixels using the screen's display density.
 */
package com.dranovan.baselib.util;

import android.content.Context;

/**
 * Android相关工具
 */
public class AndroidUtil {

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3dp at density 2.75 is
		// 8.25 + 0.5 → 8, and 5dp is 13.75 + 0.5 → 14.
		return (int) (dpValue * scale + 0.5f);
	}
}
