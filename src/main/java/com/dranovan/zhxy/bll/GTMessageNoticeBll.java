/*
 * Pulls every message-center message for the signed-in identity in one blocking POST and folds
 * them into one notice conversation per business type. Each conversation takes the newest
 * message's content and time plus an unread count. It is then merged into the stored notice row of
 * that type and saved. Rows that are new or whose time changed get newflag set, which
 * GTMessageBll.getMsgNewData checks and clears.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.dbdal.GTMessageDBDal;
import com.dranovan.zhxy.dbmodel.GTMessageModel;
import com.dranovan.zhxy.domain.JsonObjectResult;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * @Description:消息中心通知业务类，按业务类型汇总成通知会话
 */
public class GTMessageNoticeBll extends GTBaseBll
{
	private GTMessageDBDal messageDBDal;

	public GTMessageNoticeBll(Context context)
	{
		super(context);
		messageDBDal = new GTMessageDBDal();
	}

	/**
	 * 
	 * 功能描述：获取消息中心的消息，每个业务类型保存为一条通知会话，更新时间变化的标记为新
	 * 
	 * @return boolean 服务器有响应时为true
	 */
	public boolean getMsgNoticeListFromRemote()
	{
		RequestParams params = new RequestParams(Consts.ACTION_MSG_GETALL);
		params.addBodyParameter("idenId", userid);
		JSONArray msgs = null;
		try
		{
			JsonObjectResult jsonobj = x.http().postSync(params, JsonObjectResult.class);
			if (jsonobj == null || !Consts.JSON_RESULT_SUCCESS.equals(jsonobj.getCode()))
			{
				return false;
			}
			if (!TextUtils.isEmpty(jsonobj.getResult()))
			{
				msgs = JSON.parseArray(jsonobj.getResult());
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
			return false;
		}
		// A success with an empty result is still an answer, so true is returned with nothing
		// saved.
		if (msgs == null)
		{
			return true;
		}

		// 按业务类型汇总：最新的内容和时间，未读数
		Map<String, GTMessageModel> notices = new LinkedHashMap<String, GTMessageModel>();
		for (int i = 0; i < msgs.size(); i++)
		{
			JSONObject msg = msgs.getJSONObject(i);
			String businessType = msg.getString("businessType");
			if (TextUtils.isEmpty(businessType))
			{
				continue;
			}
			Date createTime = msg.getDate("createTime");
			GTMessageModel notice = notices.get(businessType);
			if (notice == null)
			{
				notice = new GTMessageModel();
				notice.setMsgcount(0);
				notices.put(businessType, notice);
			}
			// The first message of a type sets the content, and later ones replace it only when
			// their createTime is later. For example, times 10:00, 09:00 and 11:00 leave the 11:00
			// content, and a null createTime never replaces a set time.
			if (notice.getUpdatetime() == null
					|| (createTime != null && createTime.after(notice.getUpdatetime())))
			{
				notice.setContent(msg.getString("content"));
				notice.setUpdatetime(createTime);
			}
			// A missing read field counts as unread, since getBooleanValue yields false for it.
			if (!msg.getBooleanValue("read"))
			{
				notice.setMsgcount(notice.getMsgcount() + 1);
			}
		}

		for (Map.Entry<String, GTMessageModel> entry : notices.entrySet())
		{
			GTMessageModel notice = entry.getValue();
			GTMessageModel model = messageDBDal.getMessageByBusinessType(userid,
					Consts.IM_MSGTYPE_NOTICE, entry.getKey());
			boolean changed;
			if (model == null)
			{
				model = new GTMessageModel();
				model.setUserid(userid);
				model.setType(Consts.IM_MSGTYPE_NOTICE);
				model.setBusinesstype(entry.getKey());
				changed = true;
			}
			else
			{
				// An unchanged time leaves newflag as stored, so a flagged row stays flagged and a
				// cleared one stays clear, while count and content are still refreshed.
				changed = !sameTime(model.getUpdatetime(), notice.getUpdatetime());
			}
			model.setName(entry.getKey());
			model.setContent(notice.getContent());
			model.setUpdatetime(notice.getUpdatetime());
			model.setMsgcount(notice.getMsgcount());
			if (changed)
			{
				model.setNewflag(true);
			}
			messageDBDal.saveOrUpdate(model);
		}
		return true;
	}

	private boolean sameTime(Date d1, Date d2)
	{
		if (d1 == null || d2 == null)
		{
			// Two nulls count as equal, and one null against a date counts as changed.
			return d1 == d2;
		}
		return d1.getTime() == d2.getTime();
	}
}
