/*
 * Shows the create-album screen. The left button closes it, and the right button opens the album
 * picker and then finishes this screen. The placeholder image opens the album permission screen
 * while this one stays open. bindView runs after the layout is set, finds the views, wires their
 * clicks to this activity and sets the title, which EXTRA_TITLE can override.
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
 * 空间-空间-晒照片-新建相册
 * @ClassName GTDemoSpaceExposePhotoCreateAlbumActivity
 * @Description 新建相册
 */
public class GTDemoSpaceExposePhotoCreateAlbumActivity extends GTBaseDemoSpaceHolderActivity  implements
	View.OnClickListener 
{

	// 导航栏
	private Button btnNavigateionLeft, btnNavigateionRight;
    private TextView txtNavigateionbarTitle;
    /**
     * Default title, used unless the launching intent supplies EXTRA_TITLE.
     */
    private String title = "新建相册";
    
    // 内容UI
    private ImageView imgPlaceHolder;
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindView depends on this layout, since every findViewById there looks inside it.
		setContentView(R.layout.activity_demo_space_exposephoto_createalbum);
		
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
    	// The placeholder goes through setupDemoPlaceHolderUI before this activity becomes its
    	// click listener.
    	setupDemoPlaceHolderUI(imgPlaceHolder);
    	imgPlaceHolder.setOnClickListener(this);
    	
      	// 处理intent的参数
    	Bundle bundel = this.getIntent().getExtras();
    	// Null-checking the Bundle first avoids calling containsKey when the intent has no extras.
    	if (bundel != null && bundel.containsKey(EXTRA_TITLE)) {
    		title = bundel.getString(EXTRA_TITLE);
    	}
    	
    	// 更新UI
    	txtNavigateionbarTitle.setText(title);
    }
    

	@Override
	public void onClick(View v) {
		// Branches on the tapped view's id; ids with no case do nothing.
		switch (v.getId()) {
		case R.id.btnNavigateionLeft:
			finish();
			break;
		case R.id.btnNavigateionRight:
			// GTDemoSpaceExposePhotoSelectAlbumActivity's right button opens this screen the same
			// way, and each calls finish() after the push, so the screen that was tapped does not
			// stay open.
			pushActivity("选择相册", GTDemoSpaceExposePhotoSelectAlbumActivity.class);
			finish();
			break;
		case R.id.imgPlaceHolder:
			// Unlike the right button, there is no finish() here, so this screen is left open.
			pushActivity("权限设置", GTDemoSpaceExposePhotoAlbumWhoCanSeeActivity.class);
			break;
		default:
			break;
		}
	}

}
