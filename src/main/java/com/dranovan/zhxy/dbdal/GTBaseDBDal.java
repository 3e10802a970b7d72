/*
 * Base data-access class that opens the app database named by DB_NAME through xUtils and wraps its
 * generic save, update and delete calls. Every method catches DbException, prints it and returns
 * normally, so a failed write is silent to the caller. Subclasses reuse the protected db handle
 * for their own table queries and pass list results through notNull, so list lookups never hand
 * back null.
 */
package com.dranovan.zhxy.dbdal;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:数据库操作基类，所有DBDal共用同一个应用数据库
 */
public class GTBaseDBDal
{
	public static final String DB_NAME = "zhxy.db";

	/**
	 * Left null when opening the database in the constructor throws.
	 */
	protected DbManager db;

	public GTBaseDBDal()
	{
		try
		{
			db = x.getDb(new DbManager.DaoConfig().setDbName(DB_NAME));
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能描述：保存一条（或一个列表的）数据
	 * 
	 * @param entity
	 */
	public void save(Object entity)
	{
		try
		{
			db.save(entity);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能描述：保存或更新一条（或一个列表的）数据
	 * 
	 * @param entity
	 */
	public void saveOrUpdate(Object entity)
	{
		try
		{
			db.saveOrUpdate(entity);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能描述：保存列表数据
	 * 
	 * @param entities
	 */
	public void saveAll(List<?> entities)
	{
		// A null or empty list returns before touching the database, so callers may pass either
		// without checking.
		if (entities == null || entities.size() == 0)
		{
			return;
		}
		try
		{
			db.save(entities);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能描述：根据主键删除
	 * 
	 * @param entityType
	 * @param id
	 */
	public void delete(Class<?> entityType, Object id)
	{
		try
		{
			db.deleteById(entityType, id);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能描述：清空表数据
	 * 
	 * @param entityType
	 */
	public void deleteAll(Class<?> entityType)
	{
		try
		{
			db.delete(entityType);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 查询结果为空（表不存在）时返回空列表
	 */
	protected <T> List<T> notNull(List<T> list)
	{
		if (list == null)
		{
			return new ArrayList<T>();
		}
		return list;
	}
}
