/*
 * Shows the blog post list. The left button closes it, and the right button opens the blog editor
 * and then finishes this list. The placeholder image opens the blog detail screen and keeps the
 * list open. bindView runs after the layout is set, finds the views, prepares the placeholder,
 * registers clicks and sets the title, which EXTRA_TITLE can replace.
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
 * 空间-个人主页-博客文章
 * @ClassName GTDemoSpacePersonBlogListActivity
 * @Description 博客文章 
 */
public class GTDemoSpacePersonBlogListActivity extends GTBaseDemoSpaceHolderActivity implements
	View.OnClickListener 
{


	// 导航栏
	private ImageButton btnNavigateionLeft, btnNavigateionRight;
    private TextView txtNavigateionbarTitle;
    /**
     * Default title, replaced only when EXTRA_TITLE is present.
     */
    private String title = "博客文章";
    
    // 内容UI
    private ImageView imgPlaceHolder;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the layout first so that bindView's findViewById calls find these views.
		setContentView(R.layout.activity_demo_space_person_bloglist);
    	 
		bindView();
	}
    
    private void bindView(){
    	// 导航栏UI
    	btnNavigateionLeft = (ImageButton) findViewById(R.id.btnNavigateionLeft);
    	// Both navigation buttons are ImageButtons; the casts must match the layout's widget
    	// types.
    	btnNavigateionRight = (ImageButton) findViewById(R.id.btnNavigateionRight);
    	txtNavigateionbarTitle = (TextView) findViewById(R.id.txtNavigateionbarTitle);
    	btnNavigateionLeft.setOnClickListener(this);
    	btnNavigateionRight.setOnClickListener(this);
    	
    	// 内容UI
    	imgPlaceHolder = (ImageView) findViewById(R.id.imgPlaceHolder);
    	// setupDemoPlaceHolderUI receives the placeholder before its click listener is set.
    	setupDemoPlaceHolderUI(imgPlaceHolder);
    	imgPlaceHolder.setOnClickListener(this);
    	
      	// 处理intent的参数
    	Bundle bundel = this.getIntent().getExtras();
    	// Checks for a null Bundle before containsKey, since getExtras() returns null when the
    	// intent has no extras.
    	if (bundel != null && bundel.containsKey(EXTRA_TITLE)) {
    		title = bundel.getString(EXTRA_TITLE);
    	}
    	
    	// 更新UI
    	txtNavigateionbarTitle.setText(title);
    }
    

	@Override
	public void onClick(View v) {
		// Picks the action from the tapped view's id; other ids are ignored.
		switch (v.getId()) {
		case R.id.btnNavigateionLeft:
			finish();
			break;
		case R.id.btnNavigateionRight:
			// The push and then finish() mean the list does not stay open behind the editor.
			pushActivity("写博客", GTDemoSpacePersonBlogEditorActivity.class);
			finish();
			break;
		case R.id.imgPlaceHolder:
			// No finish() here, so the list stays open while the detail screen is pushed.
			pushActivity("博客详情", GTDemoSpacePersonBlogDetailActivity.class);
			break;
		default:
			break;
		}
	}

}
