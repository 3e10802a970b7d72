/*
 * Shows the album permission screen, whose only working control is the left navigation button,
 * which closes it. onCreate inflates the layout, and bindView then finds the views, passes the
 * placeholder image to setupDemoPlaceHolderUI, registers this activity for clicks and sets the bar
 * title, using EXTRA_TITLE when present.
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
 * 空间-空间-晒照片-相册权限设置
 * @ClassName GTDemoSpaceExposePhotoAlbumWhoCanSeeActivity
 * @Description 相册权限设置
 */
public class GTDemoSpaceExposePhotoAlbumWhoCanSeeActivity extends GTBaseDemoSpaceHolderActivity  implements
	View.OnClickListener 
{

	// 导航栏
	private ImageButton btnNavigateionLeft;
    private TextView txtNavigateionbarTitle;
    /**
     * Fallback title, kept when the intent has no extras or no EXTRA_TITLE entry.
     */
    private String title = "权限设置";
    
    // 内容UI
    private ImageView imgPlaceHolder;
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before bindView so that findViewById can see the inflated views.
		setContentView(R.layout.activity_demo_space_exposephoto_albumwhocansee);
		
		// bind view
		bindView();
	}
    
    private void bindView(){
    	// 导航栏UI
    	btnNavigateionLeft = (ImageButton) findViewById(R.id.btnNavigateionLeft);
    	txtNavigateionbarTitle = (TextView) findViewById(R.id.txtNavigateionbarTitle);
    	btnNavigateionLeft.setOnClickListener(this);
    	
    	// 内容UI
    	imgPlaceHolder = (ImageView) findViewById(R.id.imgPlaceHolder);
    	// The placeholder gets a listener, but onClick has no case for its id, so a tap on it
    	// falls to default and does nothing.
    	setupDemoPlaceHolderUI(imgPlaceHolder);
    	imgPlaceHolder.setOnClickListener(this);
    	
      	// 处理intent的参数
    	Bundle bundel = this.getIntent().getExtras();
    	if (bundel != null && bundel.containsKey(EXTRA_TITLE)) {
    		title = bundel.getString(EXTRA_TITLE);
    	}
    	
    	// 更新UI
    	txtNavigateionbarTitle.setText(title);
    }
    

	@Override
	public void onClick(View v) {
		// Only the left button's id is handled; every other id is ignored.
		switch (v.getId()) {
		case R.id.btnNavigateionLeft:
			finish();
			break;
		default:
			break;
		}
	}

}
