/*
 * Logs in with a blocking POST of the client credentials and the user's password to the login
 * address. On success it parses the result, then stores the token and identity id both in the
 * application's parameter map and in this object. It also remembers username, password and
 * identity through ContextProperties, so GTBaseBll subclasses created afterwards pick up the
 * session.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.base.ContextProperties;
import com.dranovan.zhxy.domain.JsonObjectResult;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 
 * @Description:登录业务类
 */
public class GTLoginBll extends GTBaseBll
{
	public GTLoginBll(Context context)
	{
		super(context);
	}

	/**
	 * 
	 * 功能描述：登录，成功后保存会话的认证参数和身份ID，并记住账号
	 * 
	 * @param username
	 * @param password
	 * @param identityId 为空时登录账号的第一个身份
	 * @param loginType
	 * @return int 1 成功；0 登录被拒绝；-1 网络无响应
	 */
	public int doLogin(String username, String password, String identityId, String loginType)
	{
		RequestParams params = new RequestParams(Consts.ACTION_LOGINURL);
		params.addBodyParameter("client_id", Consts.CLIENT_ID);
		params.addBodyParameter("client_secret", Consts.CLIENT_KEY);
		params.addBodyParameter("grant_type", "password");
		params.addBodyParameter("username", username);
		params.addBodyParameter("password", password);
		params.addBodyParameter("identityId", identityId);
		params.addBodyParameter("loginType", loginType);
		JsonObjectResult jsonobj = null;
		try
		{
			jsonobj = x.http().postSync(params, JsonObjectResult.class);
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		// No reply at all, a thrown error included, is reported as -1, so callers can tell a
		// network failure from a refusal.
		if (jsonobj == null)
		{
			return -1;
		}
		if (!Consts.JSON_RESULT_SUCCESS.equals(jsonobj.getCode()))
		{
			return 0;
		}
		JSONObject result = null;
		try
		{
			result = JSON.parseObject(jsonobj.getResult());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// A success code whose result cannot be parsed counts as a refusal, returning 0 with
		// nothing stored.
		if (result == null)
		{
			return 0;
		}
		String token = result.getString("access_token");
		String uid = result.getString("identityId");
		DcAndroidContext app = (DcAndroidContext) mContext.getApplicationContext();
		app.setParam("access_token", token);
		app.setParam("identityId", uid);
		// Updating these fields keeps this instance usable for further authenticated calls without
		// building a new one.
		userid = uid;
		access_token = token;
		// 记住账号
		ContextProperties.writeRemember(mContext, ContextProperties.REM_USERNAME, username);
		ContextProperties.writeRemember(mContext, ContextProperties.REM_PASSWORD, password);
		ContextProperties.writeRemember(mContext, ContextProperties.REM_UID, uid);
		return 1;
	}
}
