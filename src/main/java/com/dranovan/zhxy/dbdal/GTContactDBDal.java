/*
 * Contact table queries for one account: removing one contact from a named group and searching
 * contacts by a name fragment. Both conditions start with userid, so rows of other accounts in the
 * shared database are not touched.
 */
package com.dranovan.zhxy.dbdal;

import com.dranovan.zhxy.dbmodel.GTContactModel;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.List;

/**
 * 
 * @Description:本地联系人数据库操作类
 */
public class GTContactDBDal extends GTBaseDBDal
{
	/**
	 * 
	 * 功能描述：删除账号某分组中的某个联系人
	 * 
	 * @param userid
	 * @param orgTypeName
	 * @param idenId
	 */
	public void deleteByIdenId(String userid, String orgTypeName, String idenId)
	{
		try
		{
			// All three columns must match, so the same contact under another orgTypeName is kept.
			db.delete(GTContactModel.class, WhereBuilder.b("userid", "=", userid)
					.and("orgTypeName", "=", orgTypeName).and("idenId", "=", idenId));
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能描述：按名称模糊查询账号的联系人，limit为0时不限条数
	 * 
	 * @param userid
	 * @param key
	 * @param limit
	 * @return List<GTContactModel>
	 */
	public List<GTContactModel> getContactsByName(String userid, String key, int limit)
	{
		List<GTContactModel> list = null;
		try
		{
			// The key is wrapped in % for a substring match; an empty key gives %% and matches
			// every non-null name.
			list = db.selector(GTContactModel.class).where("userid", "=", userid)
					.and("idenName", "like", "%" + key + "%").limit(limit).findAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return notNull(list);
	}
}
