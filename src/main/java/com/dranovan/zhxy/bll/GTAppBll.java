/*
 * Works on the app records of the signed-in identity. Queries go to GTAppDBDal with the userid
 * that GTBaseBll captured at construction, and openAppInfo starts the detail screen for one
 * record.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;
import android.content.Intent;

import com.dranovan.zhxy.activity.app.GTAppInfoActivity;
import com.dranovan.zhxy.dbdal.GTAppDBDal;
import com.dranovan.zhxy.dbmodel.GTAppDBModel;

import java.util.List;

/**
 * 
 * @Description:应用业务类
 */
public class GTAppBll extends GTBaseBll
{
	private GTAppDBDal appDBDal;

	public GTAppBll(Context context)
	{
		super(context);
		appDBDal = new GTAppDBDal();
	}

	/**
	 * 
	 * 功能描述：按名称查询当前账号的应用，limit为0时不限条数
	 * 
	 * @param key
	 * @param limit
	 * @return List<GTAppDBModel>
	 */
	public List<GTAppDBModel> getAppDBListByName(String key, int limit)
	{
		return appDBDal.getAppDBListByName(userid, key, limit);
	}

	/**
	 * 
	 * 功能描述：根据应用id获取应用
	 * 
	 * @param appId
	 * @return GTAppDBModel
	 */
	public GTAppDBModel getAppDBByAppId(String appId)
	{
		return appDBDal.getAppDBByAppId(userid, appId);
	}

	/**
	 * 
	 * 功能描述：打开应用详情
	 * 
	 * @param appDBModel
	 */
	public void openAppInfo(GTAppDBModel appDBModel)
	{
		// A null model is ignored, so callers can pass a lookup result straight in.
		if (appDBModel == null)
		{
			return;
		}
		Intent infoIntent = new Intent(mContext, GTAppInfoActivity.class);
		// The app id travels under bussType and the name under bussTypeName, and the receiving
		// screen must read these keys.
		infoIntent.putExtra("bussType", appDBModel.getAppId());
		infoIntent.putExtra("bussTypeName", appDBModel.getName());
		mContext.startActivity(infoIntent);
	}
}
