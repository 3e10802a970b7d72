/*
 * Keeps the signed-in account's special-focus list in step with the server. saveSpecialFocusList
 * replaces the whole cached list with the server's, while add and delete change the server first
 * and mirror the change locally only on success. The other methods read the cache, whose rows pair
 * userid with a followed idenId.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;

import com.dranovan.zhxy.dbdal.GTSpecialFocusDBDal;
import com.dranovan.zhxy.dbmodel.GTSpecialFocusModel;
import com.dranovan.zhxy.httpdal.SpecialFocusHttpDal;

import java.util.ArrayList;
import java.util.List;

public class GTSpecialFocusBll extends GTBaseBll
{
	private GTSpecialFocusDBDal specialFocusDBDal;

	private SpecialFocusHttpDal httpDal;

	public GTSpecialFocusBll(Context context)
	{
		super(context);
		specialFocusDBDal = new GTSpecialFocusDBDal();
		httpDal = new SpecialFocusHttpDal(mContext);
	}

	/**
	 * 根据特别关注list数据结构 保存账号特别关注
	 */
	public void saveSpecialFocusList()
	{
		List<String> list = httpDal.getSpecialFocusList(access_token);
		List<GTSpecialFocusModel> models = new ArrayList<GTSpecialFocusModel>();
		// The cache is cleared before the server result is checked, so a null or empty response
		// leaves no cached entries.
		specialFocusDBDal.deleteByUserId(userid);
		GTSpecialFocusModel model;
		if (list != null && list.size() > 0)
		{
			for (String s : list)
			{
				model = new GTSpecialFocusModel();
				model.setUserid(userid);
				model.setIdenId(s);
				models.add(model);
			}
		}
		specialFocusDBDal.saveList(models);
	}

	/**
	 * 加入特别关注
	 * 
	 * @param idenId
	 * @return
	 */
	public boolean addSpecialFocus(String idenId)
	{
		boolean bo = false;
		if (httpDal.addSpecialFocus(access_token, idenId))
		{
			GTSpecialFocusModel model = new GTSpecialFocusModel();
			model.setIdenId(idenId);
			model.setUserid(userid);
			specialFocusDBDal.save(model);
			bo = true;
		}
		return bo;
	}

	/**
	 * 移除特别关注
	 * 
	 * @param idenId
	 * @return
	 */
	public boolean delSpecialFocus(String idenId)
	{
		boolean bo = false;
		if (httpDal.delSpecialFocus(access_token, idenId))
		{
			specialFocusDBDal.deleteByIdenId(userid, idenId);
			bo = true;
		}
		return bo;
	}

	/**
	 * 判断是否已经在特别关注列表中
	 * 
	 * @param idenId
	 * @return
	 */
	public boolean isHaveSpecialFocus(String idenId)
	{
		GTSpecialFocusModel model = specialFocusDBDal.findByIdenId(userid, idenId);
		// True only when a cached row exists and its idenId equals the argument.
		if (model != null && model.getIdenId().equals(idenId))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * 本地 根据账号获取特别关注实体
	 * 
	 * @return
	 */
	public List<GTSpecialFocusModel> getSpecialFocus()
	{
		return specialFocusDBDal.getSpecialFocus(userid);
	}

}
