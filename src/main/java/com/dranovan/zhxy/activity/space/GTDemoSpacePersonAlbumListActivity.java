/*
 * Shows the home-school album list. The left button closes it, and the right button opens the
 * image picker with a "1" argument and then finishes this screen. bindView runs after the layout
 * is set, finds the views, prepares the placeholder through setupDemoPlaceHolderUI, registers
 * clicks and sets the title, which EXTRA_TITLE can override.
 */
package com.dranovan.zhxy.activity.space;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.activity.demo.BaseActivity.GTBaseDemoSpaceHolderActivity;

/**
 * 空间-个人主页-家校影集
 * @ClassName GTDemoSpacePersonAlbumListActivity
 * @Description 家校影集
 */
public class GTDemoSpacePersonAlbumListActivity extends GTBaseDemoSpaceHolderActivity implements
	View.OnClickListener 
{


	// 导航栏
	private ImageButton btnNavigateionLeft, btnNavigateionRight;
    private TextView txtNavigateionbarTitle;
    /**
     * Default title, kept unless the intent carries EXTRA_TITLE.
     */
    private String title = "家校影集";
    
    // 内容UI
    private ImageView imgPlaceHolder;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo_space_person_albumlist);
    	 
		bindView();
	}
    
    private void bindView(){
    	// 导航栏UI
    	btnNavigateionLeft = (ImageButton) findViewById(R.id.btnNavigateionLeft);
    	// Both navigation buttons are ImageButtons here, and the casts must match the layout's
    	// widget types.
    	btnNavigateionRight = (ImageButton) findViewById(R.id.btnNavigateionRight);
    	txtNavigateionbarTitle = (TextView) findViewById(R.id.txtNavigateionbarTitle);
    	btnNavigateionLeft.setOnClickListener(this);
    	btnNavigateionRight.setOnClickListener(this);
    	
    	// 内容UI
    	imgPlaceHolder = (ImageView) findViewById(R.id.imgPlaceHolder);
    	setupDemoPlaceHolderUI(imgPlaceHolder);
    	// The placeholder is registered, but onClick has no case for its id, so taps on it do
    	// nothing.
    	imgPlaceHolder.setOnClickListener(this);
    	
      	// 处理intent的参数
    	Bundle bundel = this.getIntent().getExtras();
    	// getExtras() may be null, so it is checked before containsKey.
    	if (bundel != null && bundel.containsKey(EXTRA_TITLE)) {
    		title = bundel.getString(EXTRA_TITLE);
    	}
    	
    	// 更新UI
    	txtNavigateionbarTitle.setText(title);
    }
    

	@Override
	public void onClick(View v) {
		// Selects the action by the tapped view's id.
		switch (v.getId()) {
		case R.id.btnNavigateionLeft:
			finish();
			break;
		case R.id.btnNavigateionRight:
			// Unlike the other screens here, this uses the three-argument pushActivity with "1";
			// GTDemoSpaceImagePickerActivity opens the photo-sharing screen only when its
			// EXTRA_TAG value equals "1".
			pushActivity("晒照片", "1", GTDemoSpaceImagePickerActivity.class);
			// Finishing after the push means this list is closed whenever the right button is
			// used.
			finish();
			break;
		default:
			break;
		}
	}

}
