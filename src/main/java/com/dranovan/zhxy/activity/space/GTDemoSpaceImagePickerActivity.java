/*
 * Shows the image picker, configured by two optional intent extras: EXTRA_TITLE for the bar text
 * and EXTRA_TAG for what a placeholder tap does. Both navigation buttons close the screen. A
 * placeholder tap closes it too, but first opens the photo-sharing screen when the tag is "1".
 * bindView must run after setContentView so that its view lookups find the layout.
 */
package com.dranovan.zhxy.activity.space;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.activity.demo.BaseActivity.GTBaseDemoSpaceHolderActivity;

/**
 * 空间-通用-选择图片
 * @ClassName GTDemoSpaceImagePickerActivity
 * @Description 选择图片
 */
public class GTDemoSpaceImagePickerActivity extends GTBaseDemoSpaceHolderActivity implements
	View.OnClickListener 
{

	// 导航栏
	private ImageButton btnNavigateionLeft;
	private Button btnNavigateionRight;
    private TextView txtNavigateionbarTitle;
    /**
     * Default title; the photo-sharing screen passes this same string when it opens the picker.
     */
    private String title = "时刻";
    /**
     * Empty by default rather than null, so tag.equals("1") in onClick is false when no EXTRA_TAG
     * is sent.
     */
    private String tag = "";
    
    // 内容UI
    private ImageView imgPlaceHolder;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo_space_imagepicker);
    	 
		bindView();
	}
    
    private void bindView(){
    	// 导航栏UI
    	btnNavigateionLeft = (ImageButton) findViewById(R.id.btnNavigateionLeft);
    	btnNavigateionRight = (Button) findViewById(R.id.btnNavigateionRight);
    	txtNavigateionbarTitle = (TextView) findViewById(R.id.txtNavigateionbarTitle);
    	btnNavigateionLeft.setOnClickListener(this);
    	btnNavigateionRight.setOnClickListener(this);
    	
    	// 内容UI
    	imgPlaceHolder = (ImageView) findViewById(R.id.imgPlaceHolder);
    	// The placeholder is prepared by setupDemoPlaceHolderUI before it is wired to onClick.
    	setupDemoPlaceHolderUI(imgPlaceHolder);
    	imgPlaceHolder.setOnClickListener(this);
    	
      	// 处理intent的参数
    	Bundle bundel = this.getIntent().getExtras();
    	if (bundel != null && bundel.containsKey(EXTRA_TITLE)) {
    		title = bundel.getString(EXTRA_TITLE);
    	}
    	// Read separately from the title, so either extra may be present without the other.
    	if (bundel != null && bundel.containsKey(EXTRA_TAG)) {
    		tag = bundel.getString(EXTRA_TAG);
    	}
    	
    	// 更新UI
    	txtNavigateionbarTitle.setText(title);
    }
    

	@Override
	public void onClick(View v) {
		// The branch is chosen by view id; ids with no case are ignored.
		switch (v.getId()) {
		case R.id.btnNavigateionLeft:
			finish();
			break;
		case R.id.btnNavigateionRight:
			finish();
			break;
		case R.id.imgPlaceHolder:
			// Only a tag of exactly "1" opens the photo-sharing screen;
			// GTDemoSpacePersonAlbumListActivity passes "1" to pushActivity when it opens this
			// picker. Any other tag, such as the default "", skips the push.
			if (tag.equals("1")) {
				pushActivity("晒照片", GTDemoSpaceExposePhotoActivity.class);
			}
			// Runs in both cases, so the picker closes whether or not the photo-sharing screen was
			// opened.
			finish();
			break;
		default:
			break;
		}
	}

}
