package com.dranovan.zhxy.activity.alert;

import com.dranovan.baselib.activity.BaseActivity;

/**
 * 主界面"添加"入口的目标界面（界面本身不在本项目中）
 */
public class GTMainAddActivity extends BaseActivity {
}
