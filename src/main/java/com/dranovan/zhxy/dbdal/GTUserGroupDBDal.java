/*
 * Searches an account's discussion groups by a name fragment, wrapping the key in % for a
 * substring match; an empty key matches every non-null name, and failures return an empty list.
 */
package com.dranovan.zhxy.dbdal;

import com.dranovan.zhxy.dbmodel.GTUserGroupModel;

import org.xutils.ex.DbException;

import java.util.List;

/**
 * 
 * @Description:讨论组数据库操作类
 */
public class GTUserGroupDBDal extends GTBaseDBDal
{
	/**
	 * 
	 * 功能描述：按名称模糊查询账号的讨论组，limit为0时不限条数
	 * 
	 * @param userid
	 * @param key
	 * @param limit
	 * @return List<GTUserGroupModel>
	 */
	public List<GTUserGroupModel> getGroupByName(String userid, String key, int limit)
	{
		List<GTUserGroupModel> list = null;
		try
		{
			list = db.selector(GTUserGroupModel.class).where("userid", "=", userid)
					.and("name", "like", "%" + key + "%").limit(limit).findAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return notNull(list);
	}
}
