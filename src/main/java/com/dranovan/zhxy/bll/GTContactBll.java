/*
 * Wraps GTContactDBDal for the signed-in identity. Saves pass the model through unchanged, while
 * deletes and name searches are scoped by the userid captured at construction.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;

import com.dranovan.zhxy.dbdal.GTContactDBDal;
import com.dranovan.zhxy.dbmodel.GTContactModel;

import java.util.List;

/**
 * 
 * @Description:本地联系人业务类
 */
public class GTContactBll extends GTBaseBll
{
	private GTContactDBDal contactDBDal;

	public GTContactBll(Context context)
	{
		super(context);
		contactDBDal = new GTContactDBDal();
	}

	/**
	 * 
	 * 功能描述：保存联系人
	 * 
	 * @param model
	 */
	public void saveData(GTContactModel model)
	{
		// The model is saved as given, and no userid is filled in here, so the caller must set the
		// owner before saving.
		contactDBDal.save(model);
	}

	/**
	 * 
	 * 功能描述：删除当前账号某分组中的联系人
	 * 
	 * @param orgTypeName
	 * @param idenId
	 */
	public void deleteByIdenId(String orgTypeName, String idenId)
	{
		contactDBDal.deleteByIdenId(userid, orgTypeName, idenId);
	}

	/**
	 * 
	 * 功能描述：按名称查询当前账号的联系人，limit为0时不限条数
	 * 
	 * @param key
	 * @param limit
	 * @return List<GTContactModel>
	 */
	public List<GTContactModel> getContactsByName(String key, int limit)
	{
		return contactDBDal.getContactsByName(userid, key, limit);
	}
}
