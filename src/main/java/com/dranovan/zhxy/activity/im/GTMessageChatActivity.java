package com.dranovan.zhxy.activity.im;

import com.dranovan.baselib.activity.BaseActivity;

/**
 * 单人聊天界面（界面本身不在本项目中）
 */
public class GTMessageChatActivity extends BaseActivity {

    /** 聊天对象的身份Id(Key) */
    public static final String EXTRA_USERID = "userId";
    /** 聊天对象的名称(Key) */
    public static final String EXTRA_USERNAME = "userName";
}
