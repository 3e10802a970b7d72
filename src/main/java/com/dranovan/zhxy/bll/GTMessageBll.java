/*
 * Serves the message list screen from the signed-in identity's local conversations and sends read
 * and delete actions to the message center. Local reads and writes go through GTMessageDBDal.
 * Server calls share postMsgCenter, a blocking POST that carries the identity id and business type
 * and reduces the answer to a boolean.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;

import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.dbdal.GTMessageDBDal;
import com.dranovan.zhxy.dbmodel.GTMessageModel;
import com.dranovan.zhxy.domain.JsonObjectResult;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:消息会话业务类
 */
public class GTMessageBll extends GTBaseBll
{
	private GTMessageDBDal messageDBDal;

	public GTMessageBll(Context context)
	{
		super(context);
		messageDBDal = new GTMessageDBDal();
	}

	/**
	 * 
	 * 功能描述：获取当前账号的所有会话，最新的在前
	 * 
	 * @return List<GTMessageModel>
	 */
	public List<GTMessageModel> getAllMessage()
	{
		return messageDBDal.getAllMessage(userid);
	}

	/**
	 * 
	 * 功能描述：有新会话时清除新标记并返回全部会话（最新的在前），否则返回空列表
	 * 
	 * @return List<GTMessageModel>
	 */
	public List<GTMessageModel> getMsgNewData()
	{
		// 先清除标记再读取，清除前写入的新会话都在返回的列表中
		if (messageDBDal.clearNewFlag(userid) > 0)
		{
			return messageDBDal.getAllMessage(userid);
		}
		// The empty list tells the caller nothing new arrived, so it can skip refreshing.
		return new ArrayList<GTMessageModel>();
	}

	/**
	 * 
	 * 功能描述：保存会话的未读数
	 * 
	 * @param model
	 */
	public void updateMsgCount(GTMessageModel model)
	{
		messageDBDal.updateMsgCount(model);
	}

	/**
	 * 
	 * 功能描述：将某业务类型的消息全部标记为已读
	 * 
	 * @param businesstype
	 * @return boolean 服务器标记成功时为true
	 */
	public boolean updateMessageStatusRead(String businesstype)
	{
		return postMsgCenter(Consts.ACTION_MSG_BJYDALL, businesstype);
	}

	/**
	 * 
	 * 功能描述：删除会话，通知类会话先删除服务器上该业务类型的消息
	 * 
	 * @param model
	 * @return boolean
	 */
	public boolean delMessageData(GTMessageModel model)
	{
		// Notice conversations mirror server messages, so the server copy is removed first. If
		// that fails, the local row is kept and false is returned, keeping the two in step.
		if (Consts.IM_MSGTYPE_NOTICE.equals(model.getType()))
		{
			if (!postMsgCenter(Consts.ACTION_MSG_DEL, model.getBusinesstype()))
			{
				return false;
			}
		}
		return messageDBDal.deleteMessage(model);
	}

	private boolean postMsgCenter(String url, String businesstype)
	{
		// Any thrown error, null reply or non-success code returns false.
		boolean flag = false;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("idenId", userid);
		params.addBodyParameter("businessType", businesstype);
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
