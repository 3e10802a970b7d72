/*
 * Looks up the signed-in identity's discussion groups by name through GTUserGroupDBDal, scoping
 * every query with the userid captured in GTBaseBll at construction.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;

import com.dranovan.zhxy.dbdal.GTUserGroupDBDal;
import com.dranovan.zhxy.dbmodel.GTUserGroupModel;

import java.util.List;

/**
 * 
 * @Description:讨论组业务类
 */
public class GTGroupBll extends GTBaseBll
{
	private GTUserGroupDBDal groupDBDal;

	public GTGroupBll(Context context)
	{
		super(context);
		groupDBDal = new GTUserGroupDBDal();
	}

	/**
	 * 
	 * 功能描述：按名称查询当前账号的讨论组，limit为0时不限条数
	 * 
	 * @param key
	 * @param limit
	 * @return List<GTUserGroupModel>
	 */
	public List<GTUserGroupModel> getGroupByName(String key, int limit)
	{
		return groupDBDal.getGroupByName(userid, key, limit);
	}
}
