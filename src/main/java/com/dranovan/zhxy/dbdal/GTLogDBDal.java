/*
 * Looks up one log record by account and name with findFirst; null comes back both when no row
 * matches and when the query fails, so callers must check for null.
 */
package com.dranovan.zhxy.dbdal;

import com.dranovan.zhxy.dbmodel.GTLogModel;

import org.xutils.ex.DbException;

/**
 * 
 * @Description:操作记录数据库操作类
 */
public class GTLogDBDal extends GTBaseDBDal
{
	/**
	 * 
	 * 功能描述：获取账号某名称的记录
	 * 
	 * @param userid
	 * @param name
	 * @return GTLogModel
	 */
	public GTLogModel getModelByName(String userid, String name)
	{
		GTLogModel model = null;
		try
		{
			model = db.selector(GTLogModel.class).where("userid", "=", userid)
					.and("name", "=", name).findFirst();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return model;
	}
}
