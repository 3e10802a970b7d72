/*
 * Conversation table access for one account: listing conversations, clearing new flags in bulk,
 * writing only the unread count, finding one conversation by type and business type, and deleting
 * a row. updateMsgCount and deleteMessage take a model that xUtils locates by its primary key, so
 * it must come from a read or a save.
 */
package com.dranovan.zhxy.dbdal;

import com.dranovan.zhxy.dbmodel.GTMessageModel;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.List;

/**
 * 
 * @Description:消息会话数据库操作类
 */
public class GTMessageDBDal extends GTBaseDBDal
{
	/**
	 * 
	 * 功能描述：获取账号的所有会话，最新的在前
	 * 
	 * @param userid
	 * @return List<GTMessageModel>
	 */
	public List<GTMessageModel> getAllMessage(String userid)
	{
		List<GTMessageModel> list = null;
		try
		{
			list = db.selector(GTMessageModel.class).where("userid", "=", userid)
					.orderBy("updatetime", true).findAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return notNull(list);
	}

	/**
	 * 
	 * 功能描述：清除账号会话的新标记
	 * 
	 * @param userid
	 * @return int 清除了新标记的会话数
	 */
	public int clearNewFlag(String userid)
	{
		try
		{
			// Only rows still flagged new are changed, so a second call with nothing new returns
			// 0; 0 also comes back when the update throws.
			return db.update(GTMessageModel.class,
					WhereBuilder.b("userid", "=", userid).and("newflag", "=", true),
					new KeyValue("newflag", false));
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 
	 * 功能描述：只保存会话的未读数
	 * 
	 * @param model
	 */
	public void updateMsgCount(GTMessageModel model)
	{
		try
		{
			// Naming the msgcount column limits the update to that one field, so other fields
			// edited on the model in memory are not written.
			db.update(model, "msgcount");
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能描述：获取账号某类型、某业务类型的会话
	 * 
	 * @param userid
	 * @param type
	 * @param businesstype
	 * @return GTMessageModel
	 */
	public GTMessageModel getMessageByBusinessType(String userid, String type, String businesstype)
	{
		GTMessageModel model = null;
		try
		{
			model = db.selector(GTMessageModel.class).where("userid", "=", userid)
					.and("type", "=", type).and("businesstype", "=", businesstype).findFirst();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 
	 * 功能描述：删除一条会话
	 * 
	 * @param model
	 * @return boolean
	 */
	public boolean deleteMessage(GTMessageModel model)
	{
		try
		{
			db.delete(model);
			// True means only that delete did not throw.
			return true;
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
