/*
 * Shows a blog post's detail page, where only the left navigation button acts, by closing the
 * screen. onCreate inflates the layout, then bindView finds both navigation buttons and the
 * placeholder, passes the placeholder to setupDemoPlaceHolderUI, registers all three for clicks
 * and sets the bar title from EXTRA_TITLE or the default.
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
 * 空间-个人主页-博客详情
 * @ClassName GTDemoSpacePersonBlogDetailActivity
 * @Description 博客详情
 */
public class GTDemoSpacePersonBlogDetailActivity extends GTBaseDemoSpaceHolderActivity implements
	View.OnClickListener 
{

	// 导航栏
	private ImageButton btnNavigateionLeft, btnNavigateionRight;
    private TextView txtNavigateionbarTitle;
    /**
     * Default title, kept when no EXTRA_TITLE extra is supplied.
     */
    private String title = "博客详情";
    
    // 内容UI
    private ImageView imgPlaceHolder;
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede bindView, which looks views up in this layout.
		setContentView(R.layout.activity_demo_space_person_blogdetail);
		
		// bind view
		bindView();
	}
    
    private void bindView(){
    	// 导航栏UI
    	btnNavigateionLeft = (ImageButton) findViewById(R.id.btnNavigateionLeft);
    	btnNavigateionRight = (ImageButton) findViewById(R.id.btnNavigateionRight);
    	txtNavigateionbarTitle = (TextView) findViewById(R.id.txtNavigateionbarTitle);
    	
    	
    	btnNavigateionLeft.setOnClickListener(this);
    	// The right button is registered here, but onClick has no case for it.
    	btnNavigateionRight.setOnClickListener(this);
    	
    	// 内容UI
    	imgPlaceHolder = (ImageView) findViewById(R.id.imgPlaceHolder);
    	setupDemoPlaceHolderUI(imgPlaceHolder);
    	imgPlaceHolder.setOnClickListener(this);
    	
      	// 处理intent的参数
    	Bundle bundel = this.getIntent().getExtras();
    	// Only a present EXTRA_TITLE key replaces the default; with no extras the Bundle is null
    	// and the check stops there.
    	if (bundel != null && bundel.containsKey(EXTRA_TITLE)) {
    		title = bundel.getString(EXTRA_TITLE);
    	}
    	
    	// 更新UI
    	txtNavigateionbarTitle.setText(title);
    }
    

	@Override
	public void onClick(View v) {
		// Dispatches by view id to the single handled case.
		switch (v.getId()) {
		case R.id.btnNavigateionLeft:
			finish();
			break;
	
		// The right button and the placeholder both land here, so tapping either one has no
		// effect.
		default:
			break;
		}
	}

}
