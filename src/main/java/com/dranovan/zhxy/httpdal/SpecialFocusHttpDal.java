/*
 * Reads, adds and removes the current user's special-focus entries with blocking xUtils POSTs.
 * Identity ids go into the URL path, and results reduce to a list of strings or a boolean. The
 * constructor only hands the Context to GTBaseBll.
 */
package com.dranovan.zhxy.httpdal;

import android.content.Context;
import android.text.TextUtils;

import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.bll.GTBaseBll;
import com.dranovan.zhxy.domain.JsonObjectResult;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SpecialFocusHttpDal extends GTBaseBll {

	public SpecialFocusHttpDal(Context context) {
		super(context);
	}

	/**
	 * 获取特殊关注列表
	 * 
	 * @param access_token
	 * @return
	 */
	public List<String> getSpecialFocusList(String access_token) {
		RequestParams params = new RequestParams(
				Consts.ACTION_CONTACT_GET_SPECIAL_FOCUS);
		params.addBodyParameter("access_token", access_token);
		JsonObjectResult jsonObj = null;
		List<String> resultList = null;
		try {
			jsonObj = x.http().postSync(params, JsonObjectResult.class);
			// Parsing requires both the success code and a non-empty result. An empty result
			// therefore returns null, just as a failure does.
			if (Consts.JSON_RESULT_SUCCESS.equals(jsonObj.getCode())
					&& !TextUtils.isEmpty(jsonObj.getResult())) {
				resultList = JSON.parseArray(jsonObj.getResult(), String.class);
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			// Set again so that a parse error after assignment cannot leak a partial value.
			resultList = null;
		}
		return resultList;
	}

	/**
	 * 添加特殊关注
	 * 
	 * @param access_token
	 * @param idenId
	 * @return
	 */
	public boolean addSpecialFocus(String access_token, String idenId) {
		// The identity id is appended directly to the URL constant.
		String url = Consts.ACTION_CONTACT_ADD_SPECIAL_FOCUS + idenId;
		boolean flag = false;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		JsonObjectResult jsonObj = null;

		try {
			jsonObj = x.http().postSync(params, JsonObjectResult.class);
			// A null response throws at getCode and is caught, giving false. delSpecialFocus
			// checks for null explicitly and reaches the same result.
			if (Consts.JSON_RESULT_SUCCESS.equals(jsonObj.getCode())) {
				flag = true;
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除特殊关注
	 * 
	 * @param access_token
	 * @param idenId
	 * @return
	 */
	public boolean delSpecialFocus(String access_token, String idenId) {
		String url = Consts.ACTION_CONTACT_DEL_SPECIAL_FOCUS + idenId;
		boolean flag = false;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		JsonObjectResult jsonObj = null;
		try {
			jsonObj = x.http().postSync(params, JsonObjectResult.class);
			// The explicit null check gives false without going through the catch.
			if (null != jsonObj && Consts.JSON_RESULT_SUCCESS.equals(jsonObj.getCode())) {
				flag = true;
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			flag = false;
		}
		return flag;
	}

}
