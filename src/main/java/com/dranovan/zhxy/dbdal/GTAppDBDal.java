/*
 * Queries the database handle db for one identity's app records, either by a name fragment or by
 * app id. Database errors are printed and swallowed.
 */
package com.dranovan.zhxy.dbdal;

import com.dranovan.zhxy.dbmodel.GTAppDBModel;

import org.xutils.ex.DbException;

import java.util.List;

/**
 * 
 * @Description:应用数据库操作类
 */
public class GTAppDBDal extends GTBaseDBDal
{
	/**
	 * 
	 * 功能描述：按名称模糊查询账号的应用，limit为0时不限条数
	 * 
	 * @param userid
	 * @param key
	 * @param limit
	 * @return List<GTAppDBModel>
	 */
	public List<GTAppDBModel> getAppDBListByName(String userid, String key, int limit)
	{
		List<GTAppDBModel> list = null;
		try
		{
			// The key is wrapped as %key%, so a name containing it anywhere matches. For example,
			// "mail" matches "Webmail".
			list = db.selector(GTAppDBModel.class).where("userid", "=", userid)
					.and("name", "like", "%" + key + "%").limit(limit).findAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return notNull(list);
	}

	/**
	 * 
	 * 功能描述：根据应用id获取账号的应用
	 * 
	 * @param userid
	 * @param appId
	 * @return GTAppDBModel
	 */
	public GTAppDBModel getAppDBByAppId(String userid, String appId)
	{
		GTAppDBModel model = null;
		try
		{
			model = db.selector(GTAppDBModel.class).where("userid", "=", userid)
					.and("appId", "=", appId).findFirst();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		// Null here means either that no record matched or that the query failed.
		return model;
	}
}
