/*
 * Sends friend actions to the server as blocking POST requests carrying the access_token from
 * GTBaseBll, so callers must run them off the main thread. Sending a request returns a code or a
 * message string. Withdrawing a request and removing a friend share postForSuccess, which appends
 * the target id to the action address and reduces the answer to a boolean.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;

import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.domain.JsonObjectResult;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 
 * @Description:好友相关业务类
 */
public class GTFriendBll extends GTBaseBll
{
	/** 好友请求已发送 */
	private static final String CODE_REQUEST_SENT = "1100";
	/** 对方已申请过，直接成为好友 */
	private static final String CODE_FRIEND_ADDED = "1102";

	public GTFriendBll(Context context)
	{
		super(context);
	}

	/**
	 * 
	 * 功能描述：发送好友请求
	 * 
	 * @param idenId
	 * @param message 留言
	 * @return String 请求已发送或已成为好友时返回结果码，其他返回服务器的提示，无响应返回null
	 */
	public String sendFriendMessage(String idenId, String message)
	{
		RequestParams params = new RequestParams(Consts.ACTION_FRIEND_SENDFRIEND_MESSAGE);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("idenId", idenId);
		params.addBodyParameter("message", message);
		JsonObjectResult jsonobj = null;
		try
		{
			jsonobj = x.http().postSync(params, JsonObjectResult.class);
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		if (jsonobj == null)
		{
			return null;
		}
		// Only the two codes above come back as codes, and any other answer yields the server's
		// message. Callers tell the cases apart by comparing the result with these two values.
		if (CODE_REQUEST_SENT.equals(jsonobj.getCode()) || CODE_FRIEND_ADDED.equals(jsonobj.getCode()))
		{
			return jsonobj.getCode();
		}
		return jsonobj.getMsg();
	}

	/**
	 * 
	 * 功能描述：撤回好友请求
	 * 
	 * @param idenId
	 * @return boolean
	 */
	public boolean doFriendMessageBack(String idenId)
	{
		return postForSuccess(Consts.ACTION_FRIEND_NEWFRIEND_BACK + idenId);
	}

	/**
	 * 
	 * 功能描述：解除好友关系
	 * 
	 * @param idenId
	 * @return boolean
	 */
	public boolean deleteFriend(String idenId)
	{
		return postForSuccess(Consts.ACTION_FRIEND_DELETE + idenId);
	}

	private boolean postForSuccess(String url)
	{
		// flag stays false on a thrown error, a null reply or any non-success code.
		boolean flag = false;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		try
		{
			JsonObjectResult jsonobj = x.http().postSync(params, JsonObjectResult.class);
			if (jsonobj != null && Consts.JSON_RESULT_SUCCESS.equals(jsonobj.getCode()))
			{
				flag = true;
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		return flag;
	}
}
