/*
 * Shows a demo list screen whose placeholder image leads to GTDemoSpacePersonSYSDetailActivity.
 * onCreate inflates the layout, and bindView hooks the nav buttons and placeholder to onClick.
 * bindView sets the bar title from the EXTRA_TITLE intent extra, or a default when there is none.
 * The right button opens GTPublishSayActivity and then closes this screen.
 */
package com.dranovan.zhxy.activity.space;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.activity.GTPublishSayActivity;
import com.dranovan.zhxy.activity.demo.BaseActivity.GTBaseDemoSpaceHolderActivity;

public class GTDemoSpacePersonSYSListActivity extends GTBaseDemoSpaceHolderActivity implements View.OnClickListener {

    
    
    //============================Content
    private ImageButton btnNavigateionLeft;
    private ImageButton btnNavigateionRight;
    private TextView txtNavigateionbarTitle;
    
    private ImageView imgPlaceHolder;
    
    /**
     * Default title shown when no EXTRA_TITLE extra arrives; the right button passes the same
     * string on to the publish screen.
     */
    private String title = "说一说";
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_space_person_syslist);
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
        // A missing extras bundle or a missing key leaves the default title in place.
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
                pushActivity("说一说", GTPublishSayActivity.class);
                // finish runs after the push, so this list leaves the back stack once the publish
                // screen starts.
                finish();
                break;
    
            case R.id.imgPlaceHolder:
                // Passes "1/1", the same text the detail screen uses as its own default title.
                pushActivity("1/1", GTDemoSpacePersonSYSDetailActivity.class);
                break;
        }
    }
}
