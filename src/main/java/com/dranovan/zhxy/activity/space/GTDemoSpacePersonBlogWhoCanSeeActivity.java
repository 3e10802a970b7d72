/*
 * Shows the blog permission screen, where both navigation buttons close it and the placeholder
 * image does nothing when tapped. onCreate inflates the layout before bindView, which finds the
 * views, passes the placeholder to setupDemoPlaceHolderUI, registers clicks and sets the bar title
 * from EXTRA_TITLE or the default.
 */
package com.dranovan.zhxy.activity.space;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.activity.demo.BaseActivity.GTBaseDemoSpaceHolderActivity;

/**
 * 空间-个人主页-博客谁可以看
 * @ClassName GTDemoSpacePersonBlogWhoCanSeeActivity
 * @Description 博客谁可以看
 */
public class GTDemoSpacePersonBlogWhoCanSeeActivity extends GTBaseDemoSpaceHolderActivity implements
	View.OnClickListener 
{

	// 导航栏
	private Button btnNavigateionLeft, btnNavigateionRight;
    private TextView txtNavigateionbarTitle;
    /**
     * Default title, kept when the intent has no EXTRA_TITLE.
     */
    private String title = "权限设置";
    
    // 内容UI
    private ImageView imgPlaceHolder;
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed before bindView, whose lookups search this layout.
		setContentView(R.layout.activity_demo_space_person_blogwhocansee);
		
		// bind view
		bindView();
	}
    
    private void bindView(){
    	// 导航栏UI
    	btnNavigateionLeft = (Button) findViewById(R.id.btnNavigateionLeft);
    	btnNavigateionRight = (Button) findViewById(R.id.btnNavigateionRight);
    	txtNavigateionbarTitle = (TextView) findViewById(R.id.txtNavigateionbarTitle);
    	
    	
    	btnNavigateionLeft.setOnClickListener(this);
    	btnNavigateionRight.setOnClickListener(this);

    	// 内容UI
    	imgPlaceHolder = (ImageView) findViewById(R.id.imgPlaceHolder);
    	// The placeholder is registered, but onClick has no case for its id, so taps on it are
    	// ignored.
    	setupDemoPlaceHolderUI(imgPlaceHolder);
    	imgPlaceHolder.setOnClickListener(this);
    	
      	// 处理intent的参数
    	Bundle bundel = this.getIntent().getExtras();
    	// A null Bundle or a missing key leaves the default title.
    	if (bundel != null && bundel.containsKey(EXTRA_TITLE)) {
    		title = bundel.getString(EXTRA_TITLE);
    	}
    	
    	// 更新UI
    	txtNavigateionbarTitle.setText(title);
    }
    

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id; unlisted ids hit default.
		switch (v.getId()) {
		case R.id.btnNavigateionLeft:
			finish();
			break;
		// The right button also only closes the screen; no choice is passed back to the caller.
		case R.id.btnNavigateionRight:
			finish();
			break;
		default:
			break;
		}
	}

}
