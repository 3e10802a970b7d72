package com.dranovan.zhxy.activity.im;

import com.dranovan.baselib.activity.BaseActivity;

/**
 * 群聊界面（界面本身不在本项目中）
 */
public class GTMessageGroupChatActivity extends BaseActivity {

    /** 群组Id(Key) */
    public static final String EXTRA_GROUPID = "groupId";
}
