/*
 * Shows the album picker. The left button and the placeholder image both close it, and the right
 * button opens the create-album screen and finishes this one. onCreate sets the layout, and
 * bindView then finds the views, prepares the placeholder through setupDemoPlaceHolderUI,
 * registers clicks and sets the title from EXTRA_TITLE or the default.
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
 * 空间-空间-晒照片-选择相册
 * @ClassName GTDemoSpaceExposePhotoSelectAlbumActivity
 * @Description 选择相册
 */
public class GTDemoSpaceExposePhotoSelectAlbumActivity extends GTBaseDemoSpaceHolderActivity implements
	View.OnClickListener 
{

	// 导航栏
	private ImageButton btnNavigateionLeft;
	/**
	 * The left button is an ImageButton and the right one a plain Button; each cast must match the
	 * view type in the layout, or it throws ClassCastException.
	 */
	private Button btnNavigateionRight;
    private TextView txtNavigateionbarTitle;
    /**
     * Default title; the same string is the one other screens pass when they open this one.
     */
    private String title = "选择相册";
    
    // 内容UI
    private ImageView imgPlaceHolder;
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo_space_exposephoto_selectalbum);
		
		// bind view
		bindView();
	}
    
    private void bindView(){
    	// 导航栏UI
    	btnNavigateionLeft = (ImageButton) findViewById(R.id.btnNavigateionLeft);
    	// The cast to Button here must agree with the widget the layout declares for this id.
    	btnNavigateionRight = (Button) findViewById(R.id.btnNavigateionRight);
    	txtNavigateionbarTitle = (TextView) findViewById(R.id.txtNavigateionbarTitle);
    	btnNavigateionLeft.setOnClickListener(this);
    	btnNavigateionRight.setOnClickListener(this);
    	
    	// 内容UI
    	imgPlaceHolder = (ImageView) findViewById(R.id.imgPlaceHolder);
    	setupDemoPlaceHolderUI(imgPlaceHolder);
    	imgPlaceHolder.setOnClickListener(this);
    	
      	// 处理intent的参数
    	Bundle bundel = this.getIntent().getExtras();
    	// The default title is kept when there are no extras or no EXTRA_TITLE key.
    	if (bundel != null && bundel.containsKey(EXTRA_TITLE)) {
    		title = bundel.getString(EXTRA_TITLE);
    	}
    	
    	// 更新UI
    	txtNavigateionbarTitle.setText(title);
    }
    

	@Override
	public void onClick(View v) {
		// One handler for three views, chosen by id; unknown ids fall to default.
		switch (v.getId()) {
		case R.id.btnNavigateionLeft:
			finish();
			break;
		case R.id.btnNavigateionRight:
			// finish() after the push closes this picker, and the create-album screen does the
			// same when it opens this one.
			pushActivity("新建相册", GTDemoSpaceExposePhotoCreateAlbumActivity.class);
			finish();
			break;
		// Tapping the placeholder only closes the screen; no result is set for the caller.
		case R.id.imgPlaceHolder:
			finish();
			break;
		default:
			break;
		}
	}

}
