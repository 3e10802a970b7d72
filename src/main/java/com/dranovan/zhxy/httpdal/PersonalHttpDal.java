/*
 * Fetches one identity's profile with a blocking xUtils POST and parses a successful result into a
 * PersonalInfoDomain, whose head image address is then given a size query parameter. A non-success
 * code or any thrown error ends in a null return, so callers must check for null and keep this off
 * the UI thread.
 */
package com.dranovan.zhxy.httpdal;

import android.text.TextUtils;

import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.dbdal.GTPersonalInfoDBDal;
import com.dranovan.zhxy.domain.JsonObjectResult;
import com.dranovan.zhxy.domain.PersonalInfoDomain;

import com.alibaba.fastjson.JSON;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人信息服务http实现类
 */
public class PersonalHttpDal
{
	/**
	 * Query fragment added to the head image URL, joined with "&" or "?" depending on what the URL
	 * already holds.
	 */
	private String imgsize = "scale=LARGE&pi";
	GTPersonalInfoDBDal dBDal= new GTPersonalInfoDBDal();
	/**
	 * 
	 * 根据身份Id获取该身份的详细信息
	 * @param identityId
	 * @param access_token
	 * @return PersonalInfoDomain
	 */
	public PersonalInfoDomain getPersonInfo(String identityId,String access_token)
	{
		RequestParams params = new RequestParams(Consts.ACTION_CGUINFO + "/" + identityId);
		params.addBodyParameter("access_token", access_token);

		JsonObjectResult jsonobj = null;
		PersonalInfoDomain personalInfoDomain=null;
		
		try {
			jsonobj = x.http().postSync(params, JsonObjectResult.class);

			if(Consts.JSON_RESULT_SUCCESS.equals(jsonobj.getCode()))
			{
				personalInfoDomain = JSON.parseObject(jsonobj.getResult(), PersonalInfoDomain.class);

				String headImageUrl=personalInfoDomain.getHeadImg();
				// A null or empty address is left alone. Otherwise a "?" after position 0 selects
				// "&": "a/b.png?x=1" becomes "a/b.png?x=1&scale=LARGE&pi", and "a/b.png" becomes
				// "a/b.png?scale=LARGE&pi".
				if(!TextUtils.isEmpty(headImageUrl))
				{
					// 头像地址追加尺寸参数
					if(headImageUrl.indexOf("?")>0)
					{
						headImageUrl=headImageUrl+"&"+imgsize;
					}
					else
					{
						headImageUrl=headImageUrl+"?"+imgsize;
					}
					personalInfoDomain.setHeadImg(headImageUrl);
				}

			}
		} catch (Throwable e) {
			e.printStackTrace();	
		}
		
		return personalInfoDomain;
	}

}
