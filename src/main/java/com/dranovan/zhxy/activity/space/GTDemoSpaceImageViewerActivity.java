/*
 * Shows an image preview with no navigation bar; its one bound view is a placeholder image,
 * prepared through setupDemoPlaceHolderUI, and tapping it closes the screen.
 */
package com.dranovan.zhxy.activity.space;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.activity.demo.BaseActivity.GTBaseDemoSpaceHolderActivity;

/**
 * 空间-通用-图片预览
 * @ClassName GTDemoSpaceImageViewerActivity
 * @Description 图片预览
 */
public class GTDemoSpaceImageViewerActivity extends GTBaseDemoSpaceHolderActivity implements
	View.OnClickListener 
{


	// 内容UI
    private ImageView imgPlaceHolder;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo_space_imageviewer);
    	 
		// Runs after setContentView so the placeholder lookup finds the inflated layout.
		bindView();
	}
    
    private void bindView(){
    	// 内容UI
    	imgPlaceHolder = (ImageView) findViewById(R.id.imgPlaceHolder);
    	setupDemoPlaceHolderUI(imgPlaceHolder);
    	// The placeholder is the only view registered, so onClick's single case covers every tap
    	// wired here.
    	imgPlaceHolder.setOnClickListener(this);
    }
    

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgPlaceHolder:
			finish();
			break;
		default:
			break;
		}
	}

}
