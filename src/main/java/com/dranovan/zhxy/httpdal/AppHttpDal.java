/*
 * Blocking HTTP fetch of message-centre notices. It posts idenId and version, checks the envelope
 * code, and parses the result text into GTDynamicInfoDomain objects.
 */
package com.dranovan.zhxy.httpdal;

import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.domain.JsonObjectResult;
import com.dranovan.zhxy.domain.dynamic.GTDynamicInfoDomain;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 消息中心动态http实现类
 */
public class AppHttpDal
{
	/**
	 * 
	 * 获取动态（赞、评论等）消息
	 * @param idenId
	 * @param version
	 * @return List<GTDynamicInfoDomain>
	 */
	public List<GTDynamicInfoDomain> getDynamicData(String idenId, long version)
	{
		RequestParams params = new RequestParams(Consts.ACTION_DEF_GETNOTICE);
		params.addBodyParameter("idenId", idenId);
		// Sent as decimal text, e.g. 1024 becomes "1024".
		params.addBodyParameter("version", String.valueOf(version));
		// Both stay null unless a success reply is parsed, so null is what the caller gets on
		// failure.
		JsonObjectResult jsonobj = null;
		List<GTDynamicInfoDomain> list = null;
		try
		{
			// postSync blocks the calling thread until the reply arrives, so this method must run
			// off the main thread.
			jsonobj = x.http().postSync(params, JsonObjectResult.class);
			// Any code other than JSON_RESULT_SUCCESS skips parsing and returns null. A success
			// reply with an empty array gives an empty list instead.
			if (Consts.JSON_RESULT_SUCCESS.equals(jsonobj.getCode()))
			{
				list = JSON.parseArray(jsonobj.getResult(), GTDynamicInfoDomain.class);
			}
		} catch (Throwable e) {
			// Throwable is caught, including a null-envelope NullPointerException, so every
			// failure is printed and swallowed and the method returns null.
			e.printStackTrace();
		}
		return list;
	}
}
