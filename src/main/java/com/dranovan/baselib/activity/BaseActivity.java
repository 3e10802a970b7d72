/*
 * Base activity that has xUtils set the layout, views and click handlers from the subclass's
 * annotations.
 */
package com.dranovan.baselib.activity;

import android.app.Activity;
import android.os.Bundle;

import org.xutils.x;

/**
 * 界面基类：注入xUtils的布局、控件和事件
 */
public class BaseActivity extends Activity {

	/**
	 * 标题参数
	 */
	public static final String EXTRA_TITLE = "extraTitle";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injected fields stay null until this runs, so subclasses may touch views only after
		// calling super.onCreate.
		x.view().inject(this);
	}
}
