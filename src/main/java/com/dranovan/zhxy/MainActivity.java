/*
 * Relies on BaseActivity having set the activity_main layout in super.onCreate before the
 * transaction. The fragment is placed into flyt_main_content from that layout.
 */
package com.dranovan.zhxy;

import android.os.Bundle;

import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.zhxy.activity.fragment.GTMessageMainFragment;

import org.xutils.view.annotation.ContentView;

/**
 * 主界面：登录后进入，承载消息页（当前唯一的页签）
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity gets its fragment back from the fragment manager, so the message
        // page is added only on a fresh start.
        if (savedInstanceState == null) {
            // commit is asynchronous, so the fragment's view appears only after onCreate returns.
            getFragmentManager().beginTransaction()
                    .add(R.id.flyt_main_content, new GTMessageMainFragment())
                    .commit();
        }
    }
}
