/*
 * Shared helpers for demo screens. pushActivity opens another screen, passing a title and an
 * optional tag as extras. setupDemoPlaceHolderUI fills an ImageView with the placeholder drawable.
 * showMaskDialog_ImageMenu shows a full-screen translucent menu that closes when any entry is
 * tapped.
 */
package com.dranovan.zhxy.activity.demo.BaseActivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.zhxy.R;

/**
 * 空间演示占位界面的基类：跳转、占位图片与图片菜单
 */
public class GTBaseDemoSpaceHolderActivity extends BaseActivity {

	/** 附加标记(Key) */
	public static final String EXTRA_TAG = "extraTag";

	/**
	 * 打开下一个界面，标题通过 EXTRA_TITLE 传递
	 */
	protected void pushActivity(String title, Class<?> cls) {
		// A null tag means no EXTRA_TAG extra is added, so the target screen finds no such key.
		pushActivity(title, null, cls);
	}

	/**
	 * 打开下一个界面，标题通过 EXTRA_TITLE 传递，标记（非空时）通过 EXTRA_TAG 传递
	 */
	protected void pushActivity(String title, String tag, Class<?> cls) {
		Intent intent = new Intent(this, cls);
		intent.putExtra(EXTRA_TITLE, title);
		if (tag != null) {
			intent.putExtra(EXTRA_TAG, tag);
		}
		startActivity(intent);
	}

	/**
	 * 显示演示占位图片
	 */
	protected void setupDemoPlaceHolderUI(ImageView imageView) {
		imageView.setImageResource(R.drawable.demo_space_holder_image);
	}

	/**
	 * 在深色遮罩上显示图片菜单，选择任一项后关闭
	 */
	protected void showMaskDialog_ImageMenu() {
		// The translucent no-title theme lets the menu layout draw over the whole screen without a
		// title bar.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_demo_space_image_menu);
		View.OnClickListener closeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		dialog.findViewById(R.id.tv_image_menu_save).setOnClickListener(closeListener);
		dialog.findViewById(R.id.tv_image_menu_share).setOnClickListener(closeListener);
		dialog.findViewById(R.id.tv_image_menu_cancel).setOnClickListener(closeListener);
		dialog.show();
	}
}
