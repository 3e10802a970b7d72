/*
 * Fetches splash-screen info for an app type with a blocking POST, sending no access token, and
 * parses a successful result into a StartImageResultDomain.
 */
package com.dranovan.zhxy.httpdal;

import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.domain.JsonObjectResult;
import com.dranovan.zhxy.domain.StartImageResultDomain;

import com.alibaba.fastjson.JSON;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class WelcomeHttpDal
{
	/** 
	 * 获取闪屏信息
	 * @Title: getStartImage 
	 * @Description: 获取闪屏信息
	 * @param @param appType
	 * @param @return
	 * @return StartImageResultDomain
	 */
	public StartImageResultDomain getStartImage(String appType)
	{
		RequestParams params = new RequestParams(Consts.ACTION_GET_START_BGIMG);
		params.addBodyParameter("appType", appType);
		JsonObjectResult jsonobj = null;
		StartImageResultDomain domain=null;
		try
		{
			jsonobj = x.http().postSync(params, JsonObjectResult.class);
			
			// A non-success code, or a null response that throws here and is caught, leaves domain
			// null as the return value.
			if(Consts.JSON_RESULT_SUCCESS.equals(jsonobj.getCode()))
			{
				domain = JSON.parseObject(jsonobj.getResult(), StartImageResultDomain.class);
			}
		
		} catch (Throwable e) {
			
			e.printStackTrace();
		}
		return domain;
	}
	

}
