/*
 * Shows the blog editor. Both navigation buttons close it, and the placeholder image opens the
 * blog permission screen while the editor stays open. onCreate sets the layout before bindView,
 * which finds the views, prepares the placeholder through setupDemoPlaceHolderUI, registers this
 * activity for clicks and sets the title from EXTRA_TITLE or the default.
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
 * 空间-个人主页-写博客
 * @ClassName GTDemoSpacePersonBlogEditorActivity
 * @Description 写博客
 */
public class GTDemoSpacePersonBlogEditorActivity extends GTBaseDemoSpaceHolderActivity implements
	View.OnClickListener 
{

	// 导航栏
	private Button btnNavigateionLeft, btnNavigateionRight;
    private TextView txtNavigateionbarTitle;
    /**
     * Default title, used unless EXTRA_TITLE is supplied.
     */
    private String title = "写博客";
    
    // 内容UI
    private ImageView imgPlaceHolder;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindView's lookups need this layout to be in place first.
		setContentView(R.layout.activity_demo_space_person_blogeditor);
    	 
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
    	// The placeholder is prepared before it becomes clickable.
    	setupDemoPlaceHolderUI(imgPlaceHolder);
    	imgPlaceHolder.setOnClickListener(this);
    	
      	// 处理intent的参数
    	Bundle bundel = this.getIntent().getExtras();
    	// A missing Bundle or key leaves the default title in place.
    	if (bundel != null && bundel.containsKey(EXTRA_TITLE)) {
    		title = bundel.getString(EXTRA_TITLE);
    	}
    	
    	// 更新UI
    	txtNavigateionbarTitle.setText(title);
    }
    

	@Override
	public void onClick(View v) {
		// One handler for all three registered views, chosen by id.
		switch (v.getId()) {
		case R.id.btnNavigateionLeft:
			finish();
			break;
		// The right button only closes the screen, the same as the left; nothing is saved or
		// returned.
		case R.id.btnNavigateionRight:
			finish();
			break;
		case R.id.imgPlaceHolder:
			// Opens the blog permission screen without calling finish(), so the editor is left
			// open.
			pushActivity("权限设置", GTDemoSpacePersonBlogWhoCanSeeActivity.class);
			break;
		default:
			break;
		}
	}

}
