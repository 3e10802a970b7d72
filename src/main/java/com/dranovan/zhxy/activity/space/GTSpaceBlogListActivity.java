/*
 * Hosts the blog list screen. onCreate inflates the layout and creates a GTSpaceBll bound to this
 * activity. initView then looks up the back and add icons and the blog ListView, and setListeners
 * attaches handlers to them. Of the click cases in onClick, only the back icon's has an action,
 * which closes the screen.
 */
package com.dranovan.zhxy.activity.space;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.bll.GTSpaceBll;

/**************************************************************************
 ** 博客列表
 **************************************************************************/
public class GTSpaceBlogListActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView iv_bloglist_back, iv_bloglist_add;
    private ListView lv_blogs;
    private GTSpaceBll spaceBll;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gtspace_blog_list);
        // mContext holds this activity so it can be handed to GTSpaceBll.
        mContext = this;
        spaceBll = new GTSpaceBll(mContext);

        // initView must run before setListeners, which dereferences every view that initView looks
        // up.
        initView();
        setListeners();
    }

    private void openDialog() {

    }

    private void initView() {
        iv_bloglist_back = (ImageView) findViewById(R.id.iv_bloglist_back);
        iv_bloglist_add = (ImageView) findViewById(R.id.iv_bloglist_add);
        lv_blogs = (ListView) findViewById(R.id.lv_blogs);

    }

    private void setListeners() {
        iv_bloglist_back.setOnClickListener(this);
        iv_bloglist_add.setOnClickListener(this);
        lv_blogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_bloglist_back:
            finish();
            break;

        default:
            break;
        }
    }
}
