/*
 * Special-focus table access for one account: bulk insert through the base saveAll, removal of all
 * entries or of one person, and lookups of one or all entries. Every condition starts with userid,
 * so entries of other accounts in the shared database stay untouched, and the single lookup
 * returns null both when nothing matches and when the query fails.
 */
package com.dranovan.zhxy.dbdal;

import com.dranovan.zhxy.dbmodel.GTSpecialFocusModel;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.List;

/**
 * 
 * @Description:特别关注数据库操作类
 */
public class GTSpecialFocusDBDal extends GTBaseDBDal
{
	/**
	 * 
	 * 功能描述：保存特别关注列表
	 * 
	 * @param models
	 */
	public void saveList(List<GTSpecialFocusModel> models)
	{
		// Goes through saveAll, so a null or empty list is a no-op; rows are inserted with save,
		// not saveOrUpdate.
		saveAll(models);
	}

	/**
	 * 
	 * 功能描述：删除账号的所有特别关注
	 * 
	 * @param userid
	 */
	public void deleteByUserId(String userid)
	{
		try
		{
			db.delete(GTSpecialFocusModel.class, WhereBuilder.b("userid", "=", userid));
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能描述：删除账号对某人的特别关注
	 * 
	 * @param userid
	 * @param idenId
	 */
	public void deleteByIdenId(String userid, String idenId)
	{
		try
		{
			db.delete(GTSpecialFocusModel.class,
					WhereBuilder.b("userid", "=", userid).and("idenId", "=", idenId));
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能描述：获取账号对某人的特别关注
	 * 
	 * @param userid
	 * @param idenId
	 * @return GTSpecialFocusModel
	 */
	public GTSpecialFocusModel findByIdenId(String userid, String idenId)
	{
		GTSpecialFocusModel model = null;
		try
		{
			model = db.selector(GTSpecialFocusModel.class).where("userid", "=", userid)
					.and("idenId", "=", idenId).findFirst();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 
	 * 功能描述：获取账号的所有特别关注
	 * 
	 * @param userid
	 * @return List<GTSpecialFocusModel>
	 */
	public List<GTSpecialFocusModel> getSpecialFocus(String userid)
	{
		List<GTSpecialFocusModel> list = null;
		try
		{
			list = db.selector(GTSpecialFocusModel.class).where("userid", "=", userid).findAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return notNull(list);
	}
}
