/*
 * Notice table access for one account. Synced notices enter through saveAllData, which marks each
 * one new; the new-flag list, the count and the paged main list read them back, the last two
 * leaving out rows with ignore set. The ordered lists sort by createtime descending, and
 * deleteNoticeInfo clears all of an account's notices.
 */
package com.dranovan.zhxy.dbdal;

import com.dranovan.zhxy.dbmodel.GTNoticeDBModel;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.Date;
import java.util.List;

/**
 * 
 * @Description:通知消息数据库操作类
 */
public class GTNoticeDBDal extends GTBaseDBDal
{
	/**
	 * 
	 * 功能描述：保存同步下来的通知，新保存的通知标记为新消息
	 * 
	 * @param models
	 */
	public void saveAllData(List<GTNoticeDBModel> models)
	{
		if (models == null || models.size() == 0)
		{
			return;
		}
		// The flag is set on the caller's own objects before insert, so the passed list is changed
		// as well.
		for (GTNoticeDBModel model : models)
		{
			model.setNewflag(true);
		}
		saveAll(models);
	}

	/**
	 * 
	 * 功能描述：获取未忽略的通知数
	 * 
	 * @param userid
	 * @return long
	 */
	public long getNoticeCount(String userid)
	{
		try
		{
			// count() yields a long; a failure returns 0, the same as an account with no notices.
			return db.selector(GTNoticeDBModel.class).where("userid", "=", userid)
					.and("ignore", "=", false).count();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 
	 * 功能描述：获取标记为新的通知
	 * 
	 * @param userid
	 * @return List<GTNoticeDBModel>
	 */
	public List<GTNoticeDBModel> getNoticeNewListData(String userid)
	{
		List<GTNoticeDBModel> list = null;
		try
		{
			list = db.selector(GTNoticeDBModel.class).where("userid", "=", userid)
					.and("newflag", "=", true).orderBy("createtime", true).findAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return notNull(list);
	}

	/**
	 * 
	 * 功能描述：删除用户的所有通知
	 * 
	 * @param userid
	 */
	public void deleteNoticeInfo(String userid)
	{
		try
		{
			db.delete(GTNoticeDBModel.class, WhereBuilder.b("userid", "=", userid));
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能描述：获取用户的所有通知
	 * 
	 * @param userid
	 * @return List<GTNoticeDBModel>
	 */
	public List<GTNoticeDBModel> getAllData(String userid)
	{
		List<GTNoticeDBModel> list = null;
		try
		{
			// Unlike the other list reads this one sets no order and keeps ignored rows.
			list = db.selector(GTNoticeDBModel.class).where("userid", "=", userid).findAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return notNull(list);
	}

	/**
	 * 
	 * 功能描述：获取所有通知（包括已忽略的），最新的在前
	 * 
	 * @param userid
	 * @return List<GTNoticeDBModel>
	 */
	public List<GTNoticeDBModel> getNoticeListAllIgnoreData(String userid)
	{
		List<GTNoticeDBModel> list = null;
		try
		{
			list = db.selector(GTNoticeDBModel.class).where("userid", "=", userid)
					.orderBy("createtime", true).findAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return notNull(list);
	}

	/**
	 * 
	 * 功能描述：获取未忽略的通知，maxtime大于0时只取早于maxtime的，最新的在前，最多limit条
	 * 
	 * @param userid
	 * @param maxtime
	 * @param limit
	 * @return List<GTNoticeDBModel>
	 */
	public List<GTNoticeDBModel> getMainNoticeByLimit(String userid, long maxtime, int limit)
	{
		List<GTNoticeDBModel> list = null;
		try
		{
			WhereBuilder where = WhereBuilder.b("userid", "=", userid).and("ignore", "=", false);
			// maxtime is in milliseconds; the strict < leaves out the notice created exactly at
			// maxtime, so passing the createtime of the oldest notice shown gives the next older
			// page. Example: maxtime 0 or -1 skips the time bound and returns the newest limit
			// rows.
			if (maxtime > 0)
			{
				where.and("createtime", "<", new Date(maxtime));
			}
			list = db.selector(GTNoticeDBModel.class).where(where).orderBy("createtime", true)
					.limit(limit).findAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return notNull(list);
	}
}
