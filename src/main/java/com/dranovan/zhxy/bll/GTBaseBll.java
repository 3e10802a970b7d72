/*
 * Base for the business classes. It copies identityId and access_token from the application's
 * parameter map once, at construction, so an instance created before login keeps null for both.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;

import com.dranovan.baselib.DcAndroidContext;

/**
 * 
 * @Description:业务操作基类，构造时读取当前会话的身份ID和认证参数
 */
public class GTBaseBll
{
	protected Context mContext;
	protected String userid;
	protected String access_token;

	public GTBaseBll(Context context)
	{
		mContext = context;
		DcAndroidContext app = (DcAndroidContext) context.getApplicationContext();
		if (app.getParam("identityId") != null)
		{
			userid = app.getParam("identityId").toString(); // 当前身份ID
		}
		if (app.getParam("access_token") != null)
		{
			access_token = app.getParam("access_token").toString(); // 获取认证参数
		}
	}
}
