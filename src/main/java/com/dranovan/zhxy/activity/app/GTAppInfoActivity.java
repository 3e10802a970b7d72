package com.dranovan.zhxy.activity.app;

import com.dranovan.baselib.activity.BaseActivity;

/**
 * 应用消息界面（界面本身不在本项目中），打开时带 "bussType"（业务类型/应用Id）与 "bussTypeName"（名称）
 */
public class GTAppInfoActivity extends BaseActivity {
}
