/*
 * Shows one demo detail screen with a navigation bar. onCreate inflates the layout, then bindView
 * wires the two nav buttons and the placeholder image to onClick. onClick closes the screen, opens
 * an image menu dialog, or pushes the image viewer. The bar title comes from the intent's
 * EXTRA_TITLE extra when one is present.
 */
package com.dranovan.zhxy.activity.space;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.activity.demo.BaseActivity.GTBaseDemoSpaceHolderActivity;

public class GTDemoSpacePersonSYSDetailActivity extends GTBaseDemoSpaceHolderActivity implements View.OnClickListener {

    private ImageButton btnNavigateionLeft;
    private ImageButton btnNavigateionRight;
    private TextView txtNavigateionbarTitle;
    
    private ImageView imgPlaceHolder;
    
    
    /**
     * Default bar title, kept only when the launching intent carries no EXTRA_TITLE extra.
     */
    private String title = "1/1";
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindView, because its findViewById calls look up views in
        // this layout.
        setContentView(R.layout.activity_demo_space_person_sysdetail);
        bindView();
    }
    
    
    /**
     * @description [绑定视图]
     * @return void
     */
    private void bindView(){
        
        btnNavigateionLeft = (ImageButton) findViewById(R.id.btnNavigateionLeft);
        btnNavigateionRight = (ImageButton) findViewById(R.id.btnNavigateionRight);
        txtNavigateionbarTitle = (TextView) findViewById(R.id.txtNavigateionbarTitle);
        btnNavigateionLeft.setOnClickListener(this);
        btnNavigateionRight.setOnClickListener(this);
        
        imgPlaceHolder = (ImageView) findViewById(R.id.imgPlaceHolder);
        setupDemoPlaceHolderUI(imgPlaceHolder);
        imgPlaceHolder.setOnClickListener(this);
        
        //======================动态设置
        Bundle bundel = getIntent().getExtras();
        // Both checks are needed: getExtras can return null when the intent has no extras, and
        // containsKey keeps the default when the key was never put.
        if(bundel != null && bundel.containsKey(EXTRA_TITLE)){
            title = bundel.getString(EXTRA_TITLE);
        }
        txtNavigateionbarTitle.setText(title);
        
    }

    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.btnNavigateionLeft:
                finish();
                break;
    
            case R.id.btnNavigateionRight:
                showMaskDialog_ImageMenu();
                break;
    
            case R.id.imgPlaceHolder:
                pushActivity("", GTDemoSpaceImageViewerActivity.class);
                break;
        }
    }
}
