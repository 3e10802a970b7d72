/*
 * Shows the photo-sharing screen and routes taps. Both navigation bar buttons close it, and the
 * two placeholder images open the album picker and the image picker through the base class's
 * pushActivity. onCreate inflates the layout first. bindView then looks up the views, makes this
 * activity their single click listener and sets the bar title, which an EXTRA_TITLE extra in the
 * launching intent can replace.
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
 * 空间-空间-晒照片
 * @ClassName GTDemoSpaceExposePhotoActivity
 * @Description 晒照片
 */
public class GTDemoSpaceExposePhotoActivity extends GTBaseDemoSpaceHolderActivity implements View.OnClickListener  {

	// 导航栏
	private Button btnNavigateionLeft, btnNavigateionRight;
    private TextView txtNavigateionbarTitle;
    /**
     * Default bar title, replaced in bindView only when the launching intent carries EXTRA_TITLE.
     */
    private String title = "晒照片";
    
    // 内容UI
    private ImageView imgPlaceHolder_SelectAlbum, imgPlaceHolder_AddPhoto;
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindView, because findViewById searches the content view;
		// called earlier, the lookups would return null and setOnClickListener would throw.
		setContentView(R.layout.activity_demo_space_exposephoto);
		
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
    	imgPlaceHolder_SelectAlbum = (ImageView) findViewById(R.id.imgPlaceHolder_SelectAlbum);
    	imgPlaceHolder_AddPhoto = (ImageView) findViewById(R.id.imgPlaceHolder_AddPhoto);
    	
    	imgPlaceHolder_SelectAlbum.setOnClickListener(this);
    	imgPlaceHolder_AddPhoto.setOnClickListener(this);

      	// 处理intent的参数
    	Bundle bundel = this.getIntent().getExtras();
    	// getExtras() returns null when the intent has no extras, so that check comes first; if
    	// there are extras but no EXTRA_TITLE key, the default title stays.
    	if (bundel != null && bundel.containsKey(EXTRA_TITLE)) {
    		title = bundel.getString(EXTRA_TITLE);
    	}
    	
    	// 更新UI
    	txtNavigateionbarTitle.setText(title);
    }
    

	@Override
	public void onClick(View v) {
		// One listener serves all four views, so the branch is chosen by view id; any other id
		// falls to default and does nothing.
		switch (v.getId()) {
		case R.id.btnNavigateionLeft:
			finish();
			break;
		// The right button does the same as the left one and just closes the screen.
		case R.id.btnNavigateionRight:
			finish();
			break;
		case R.id.imgPlaceHolder_SelectAlbum:
			// The title string passed here matches the album picker's own default title.
			pushActivity("选择相册", GTDemoSpaceExposePhotoSelectAlbumActivity.class);
			break;
		case R.id.imgPlaceHolder_AddPhoto:
			// Uses the two-argument pushActivity; GTDemoSpacePersonAlbumListActivity opens the
			// same picker with an extra "1" argument instead.
			pushActivity("时刻", GTDemoSpaceImagePickerActivity.class);
			break;
		default:
			break;
		}
	}

}
