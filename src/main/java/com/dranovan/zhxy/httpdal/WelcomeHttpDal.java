package com.dranovan.zhxy.httpdal;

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
		RequestParams params = new RequestParams("http://203.0.113.10/zhxy-mobile-server/client/public/getStartInfo");
		params.addBodyParameter("appType", appType);
		JsonObjectResult jsonobj = null;
		StartImageResultDomain domain=null;
		try
		{
			jsonobj = x.http().postSync(params, JsonObjectResult.class);
			
			if("0".equals(jsonobj.getCode()))
			{
				domain = JSON.parseObject(jsonobj.getResult(), StartImageResultDomain.class);
			}
		
		} catch (Throwable e) {
			
			e.printStackTrace();
		}
		return domain;
	}
	

}
