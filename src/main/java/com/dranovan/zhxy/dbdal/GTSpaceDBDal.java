/*
 * Local cache of space posts with their likes and comments, per account. Post reads build
 * conditions with rangeWhere or inline WhereBuilders and run them through findSpaces, which sorts
 * by spaceInfoid descending; the history variants page backwards with a strict < on the last id
 * seen. Sync cleanup pairs a range read with a delete of rows in the same range whose updatetime
 * is older than the sync stamp. Likes and comments live in their own tables, matched by userid and
 * spaceInfoid.
 */
package com.dranovan.zhxy.dbdal;

import android.text.TextUtils;

import com.dranovan.zhxy.dbmodel.space.GTCommentDBModel;
import com.dranovan.zhxy.dbmodel.space.GTSpaceDBModel;
import com.dranovan.zhxy.dbmodel.space.GTZanDBModel;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * @Description:空间信息（说说、赞、评论）数据库操作类
 */
public class GTSpaceDBDal extends GTBaseDBDal
{
	/**
	 * 账号在[smallId, bigId]范围内的空间信息，senderType、classCode、idenId不为空时再按其筛选
	 */
	private WhereBuilder rangeWhere(String userid, String senderType, String classCode,
			long smallId, long bigId, String idenId)
	{
		// Both bounds are inclusive. Example: smallId 100 and bigId 200 match ids 100 through 200;
		// smallId greater than bigId matches nothing.
		WhereBuilder where = WhereBuilder.b("userid", "=", userid)
				.and("spaceInfoid", ">=", smallId).and("spaceInfoid", "<=", bigId);
		// TextUtils.isEmpty treats null and empty alike, so either value drops that filter.
		if (!TextUtils.isEmpty(senderType))
		{
			where.and("type", "=", senderType);
		}
		if (!TextUtils.isEmpty(classCode))
		{
			where.and("classCode", "=", classCode);
		}
		if (!TextUtils.isEmpty(idenId))
		{
			where.and("idenId", "=", idenId);
		}
		return where;
	}

	private List<GTSpaceDBModel> findSpaces(WhereBuilder where, int limit)
	{
		List<GTSpaceDBModel> list = null;
		try
		{
			// Descending spaceInfoid puts the largest id first; the range reads pass limit 0 so
			// every matching row comes back.
			list = db.selector(GTSpaceDBModel.class).where(where).orderBy("spaceInfoid", true)
					.limit(limit).findAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return notNull(list);
	}

	/**
	 * Shared delete helper: a DbException is printed and the delete is skipped.
	 */
	private void deleteWhere(Class<?> entityType, WhereBuilder where)
	{
		try
		{
			db.delete(entityType, where);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取本地某范围的空间信息
	 */
	public List<GTSpaceDBModel> getLocalDataBy(String userid, String senderType, String classCode,
			long smallId, long bigId, String idenId)
	{
		return findSpaces(rangeWhere(userid, senderType, classCode, smallId, bigId, idenId), 0);
	}

	/**
	 * 删除某范围内本次未更新的空间信息（服务器上已不存在）
	 */
	public void delNoUpdateData(String userid, Date updateDate, String senderType,
			String classCode, long bigId, long smallId)
	{
		// Callers pass bigId before smallId here, the reverse of rangeWhere; the empty idenId
		// drops the person filter. Rows saved in this sync must carry an updatetime no earlier
		// than updateDate before this runs, or they are deleted too.
		deleteWhere(GTSpaceDBModel.class,
				rangeWhere(userid, senderType, classCode, smallId, bigId, "")
						.and("updatetime", "<", updateDate));
	}

	/**
	 * 获取本地某人某范围的空间信息
	 */
	public List<GTSpaceDBModel> getLocalPersonDataBy(String userid, long smallId, long bigId,
			String idenId)
	{
		return findSpaces(rangeWhere(userid, "", "", smallId, bigId, idenId), 0);
	}

	/**
	 * 删除某人某范围内本次未更新的空间信息
	 */
	public void delNoUpdatePersonData(String userid, Date updateDate, long bigId, long smallId,
			String idenId)
	{
		deleteWhere(GTSpaceDBModel.class,
				rangeWhere(userid, "", "", smallId, bigId, idenId)
						.and("updatetime", "<", updateDate));
	}

	/**
	 * 本地最新空间信息
	 */
	public List<GTSpaceDBModel> getMainLocalSpaceData(String userid, int limit)
	{
		return findSpaces(WhereBuilder.b("userid", "=", userid), limit);
	}

	/**
	 * 本地历史空间信息（spaceInfoid小于spaceId）
	 */
	public List<GTSpaceDBModel> getMainLocalHistorySpaceData(String userid, long spaceId, int limit)
	{
		// Strict <: passing the smallest spaceInfoid already shown, say 500, returns 499 and
		// below, so no row repeats between pages.
		return findSpaces(WhereBuilder.b("userid", "=", userid).and("spaceInfoid", "<", spaceId),
				limit);
	}

	/**
	 * 本地某人最新空间信息
	 */
	public List<GTSpaceDBModel> getPersonLocalSpaceData(String userid, String idenId, int limit)
	{
		return findSpaces(WhereBuilder.b("userid", "=", userid).and("idenId", "=", idenId), limit);
	}

	/**
	 * 本地某人历史空间信息
	 */
	public List<GTSpaceDBModel> getPersonLocalHistorySpaceData(String userid, String idenId,
			long lastSpaceId, int limit)
	{
		return findSpaces(WhereBuilder.b("userid", "=", userid).and("idenId", "=", idenId)
				.and("spaceInfoid", "<", lastSpaceId), limit);
	}

	/**
	 * 删除某条空间信息的本地赞
	 */
	public void delZanData(String userid, String spaceInfoid)
	{
		deleteWhere(GTZanDBModel.class,
				WhereBuilder.b("userid", "=", userid).and("spaceInfoid", "=", spaceInfoid));
	}

	/**
	 * 删除某条空间信息的本地评论
	 */
	public void delCommentData(String userid, String spaceInfoid)
	{
		deleteWhere(GTCommentDBModel.class,
				WhereBuilder.b("userid", "=", userid).and("spaceInfoid", "=", spaceInfoid));
	}

	/**
	 * 取消本人的赞
	 */
	public void cancleDianZan(String userid, String spaceId)
	{
		// idenId is compared with the account's own userid, so only the like recorded by this
		// account on that post is removed.
		deleteWhere(GTZanDBModel.class, WhereBuilder.b("userid", "=", userid)
				.and("spaceInfoid", "=", spaceId).and("idenId", "=", userid));
	}

	/**
	 * 保存赞
	 */
	public void saveDianZan(GTZanDBModel zanDBModel)
	{
		save(zanDBModel);
	}

	/**
	 * 删除空间信息
	 */
	public void delSpaceInfo(long spaceId)
	{
		// Unlike the other deletes this has no userid condition, so the post is removed for every
		// account stored locally.
		deleteWhere(GTSpaceDBModel.class, WhereBuilder.b("spaceInfoid", "=", spaceId));
	}

	/**
	 * 删除评论，ids为一个或多个以逗号分隔的评论id
	 */
	public void delCommentById(String ids, String userid)
	{
		if (TextUtils.isEmpty(ids))
		{
			return;
		}
		List<Long> idList = new ArrayList<Long>();
		for (String id : ids.split(","))
		{
			try
			{
				// Each piece is trimmed before parsing, so "3, 5" yields 3 and 5; a piece that
				// fails to parse is printed and skipped, and if none parse nothing is deleted.
				idList.add(Long.parseLong(id.trim()));
			} catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		if (idList.size() > 0)
		{
			deleteWhere(GTCommentDBModel.class, WhereBuilder.b("userid", "=", userid)
					.and("id", "in", idList));
		}
	}

	/**
	 * 根据空间信息id获取本地空间信息
	 */
	public GTSpaceDBModel getSpacebyId(String spaceId, String userid)
	{
		GTSpaceDBModel model = null;
		try
		{
			// A spaceId that is not a number, such as "abc", throws NumberFormatException, which
			// is caught, so null comes back just as for a missing row.
			model = db.selector(GTSpaceDBModel.class).where("userid", "=", userid)
					.and("spaceInfoid", "=", Long.parseLong(spaceId)).findFirst();
		} catch (DbException e)
		{
			e.printStackTrace();
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 获取某条空间信息的赞
	 */
	public List<GTZanDBModel> getZans(String spaceinfoid, String userid)
	{
		List<GTZanDBModel> list = null;
		try
		{
			list = db.selector(GTZanDBModel.class).where("userid", "=", userid)
					.and("spaceInfoid", "=", spaceinfoid).findAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return notNull(list);
	}

	/**
	 * 获取某条空间信息的评论，最早的在前
	 */
	public List<GTCommentDBModel> getSpaceComments(String spaceinfoid, String userid)
	{
		List<GTCommentDBModel> list = null;
		try
		{
			// Ascending createtime, then id to order comments that share the same time.
			list = db.selector(GTCommentDBModel.class).where("userid", "=", userid)
					.and("spaceInfoid", "=", spaceinfoid).orderBy("createtime").orderBy("id")
					.findAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return notNull(list);
	}

	/**
	 * 保存评论
	 */
	public void saveSpaceComment(GTCommentDBModel commentDBModel)
	{
		// saveOrUpdate rather than save, so a comment whose primary key already exists is updated
		// instead of inserted again.
		saveOrUpdate(commentDBModel);
	}
}
