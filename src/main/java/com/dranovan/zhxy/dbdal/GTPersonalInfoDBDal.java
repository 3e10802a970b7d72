/*
 * Stores and reads detailed person records for an account, keyed by personalId plus userid.
 * updateOrSaveData first looks up an existing row with getData and then overwrites it or inserts,
 * and getPhoneNumsById reads the same row to collect its non-empty mobile fields.
 */
package com.dranovan.zhxy.dbdal;

import android.text.TextUtils;

import com.dranovan.zhxy.dbmodel.GTPersonalInfoModel;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:个人详细信息数据库操作类
 */
public class GTPersonalInfoDBDal extends GTBaseDBDal
{
	/**
	 * 
	 * 功能描述：保存个人信息，已有同一人（personalId + userid）的记录时覆盖
	 * 
	 * @param model
	 */
	public void updateOrSaveData(GTPersonalInfoModel model)
	{
		GTPersonalInfoModel old = getData(model.getPersonalId(), model.getUserid());
		if (old != null)
		{
			model.setId(old.getId());
			saveOrUpdate(model);
		}
		else
		{
			save(model);
		}
	}

	/**
	 * 
	 * 功能描述：获取本地个人信息
	 * 
	 * @param identityId
	 * @param userid
	 * @return GTPersonalInfoModel
	 */
	public GTPersonalInfoModel getData(String identityId, String userid)
	{
		GTPersonalInfoModel model = null;
		try
		{
			model = db.selector(GTPersonalInfoModel.class).where("personalId", "=", identityId)
					.and("userid", "=", userid).findFirst();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 
	 * 功能描述：获取某人的手机号（不为空的mobile、mobile1~3）
	 * 
	 * @param userid
	 * @param idenId
	 * @return List<String>
	 */
	public List<String> getPhoneNumsById(String userid, String idenId)
	{
		List<String> phones = new ArrayList<String>();
		// getData takes idenId first and userid second, the reverse of this method's own
		// parameters.
		GTPersonalInfoModel model = getData(idenId, userid);
		if (model != null)
		{
			String[] nums = new String[] { model.getMobile(), model.getMobile1(),
					model.getMobile2(), model.getMobile3() };
			// Order is mobile, mobile1, mobile2, mobile3, and duplicates are kept. Example: values
			// x, null, empty, y give [x, y].
			for (String num : nums)
			{
				if (!TextUtils.isEmpty(num))
				{
					phones.add(num);
				}
			}
		}
		return phones;
	}
}
