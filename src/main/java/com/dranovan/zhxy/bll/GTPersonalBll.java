/*
 * Loads a person's profile by identity id from the local store or the server and keeps the store
 * filled. getPersonInfo picks the order. With isForceRemote it tries the server first and falls
 * back to the stored row; otherwise it reads the store and calls the server only on a miss. Any
 * server result is saved. Remote calls need an access_token parameter from the application
 * context, and without it the remote path returns null. converDBModel flattens the domain and its
 * attribute map into one row tagged with the signed-in userid.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;
import android.text.TextUtils;

import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.baselib.util.DcDateUtils;
import com.dranovan.zhxy.dbdal.GTPersonalInfoDBDal;
import com.dranovan.zhxy.dbmodel.GTPersonalInfoModel;
import com.dranovan.zhxy.domain.PersonalInfoDomain;
import com.dranovan.zhxy.httpdal.PersonalHttpDal;

import java.util.List;

/**
 * 
 * 功能描述：个人详细信息Bll层
 */

public class GTPersonalBll extends GTBaseBll
{
	private Context context;
	PersonalHttpDal personalHttpDal;
	GTPersonalInfoDBDal dBDal;

	public GTPersonalBll(Context context)
	{
		super(context);
		this.context = context;
		personalHttpDal = new PersonalHttpDal();
		dBDal = new GTPersonalInfoDBDal();
	}

	/**
	 * 
	 * @功能描述 : 获取单个联系人信息
	 * @param identityId
	 * @param isForceRemote
	 * @return GTPersonalInfoModel
	 *
	 */
	public GTPersonalInfoModel getPersonInfo(String identityId, boolean isForceRemote)
	{
		// Any exception in either path is logged, and the method returns whatever it had found
		// before it, possibly null.
		GTPersonalInfoModel personalInfoModel = null;
		try
		{
			if (isForceRemote)//是否强刷
			{
				personalInfoModel = getPersonInfoRemote(identityId);
				if (personalInfoModel != null)
				{
					dBDal.updateOrSaveData(personalInfoModel);
				}
				else
				{
					// The server gave nothing (no token, an error or a null reply), so the stored
					// copy is used instead.
					personalInfoModel = dBDal.getData(identityId, userid);
				}

			}
			else
			{
				personalInfoModel = dBDal.getData(identityId, userid);
				// Cache miss: only now is the server asked, and a non-null reply is stored for the
				// next call.
				if (personalInfoModel == null)
				{
					personalInfoModel = getPersonInfoRemote(identityId);
					if (personalInfoModel != null)
					{
						dBDal.updateOrSaveData(personalInfoModel);
					}
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return personalInfoModel;
	}

	/**
	 * 
	 * @功能描述 : 获取本地联系人信息
	 * @param identityId
	 * @return GTPersonalInfoModel
	 *
	 */
	public GTPersonalInfoModel getPersonInfoLocal(String identityId)
	{
		return dBDal.getData(identityId, userid);
	}

	/**
	 * 
	 * @功能描述 : 获取远程联系人信息
	 * @param identityId
	 * @return GTPersonalInfoModel
	 *
	 */
	public GTPersonalInfoModel getPersonInfoRemote(String identityId)
	{
		GTPersonalInfoModel model = null;
		PersonalInfoDomain personalInfoDomain = null;
		// The application object must be a DcAndroidContext, since the cast is unchecked; the
		// token lives in its parameters.
		DcAndroidContext app = (DcAndroidContext) context.getApplicationContext();
		// With no token the method returns null without any network call.
		if (app.getParam("access_token") != null)
		{
			String token = app.getParam("access_token").toString();
			try
			{
				personalInfoDomain = personalHttpDal.getPersonInfo(identityId, token);
				if (personalInfoDomain != null)
					model = converDBModel(personalInfoDomain);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return model;
	}

	/**
	 * 
	 * @功能描述 方法用途描述 :保存联系人详细信息
	 * @param personalInfoDomain
	 *            void
	 *
	 */
	public void savePersonInfo(PersonalInfoDomain personalInfoDomain)
	{
		dBDal.updateOrSaveData(converDBModel(personalInfoDomain));
	}

	/**
	 * Both timestamps are set to now on every conversion.
	 */
	private GTPersonalInfoModel converDBModel(PersonalInfoDomain personalInfoDomain)
	{
		GTPersonalInfoModel personalInfoModel = new GTPersonalInfoModel();
		personalInfoModel.setPersonalId(personalInfoDomain.getIdenId());
		personalInfoModel.setUserid(userid);
		personalInfoModel.setHeadImg(personalInfoDomain.getHeadImg());
		personalInfoModel.setNickName(personalInfoDomain.getIdenName());
		personalInfoModel.setSign(personalInfoDomain.getSign());
		personalInfoModel.setTrueName(personalInfoDomain.getRealName());
		personalInfoModel.setIdenType(personalInfoDomain.getIdenType());
		personalInfoModel.setIdenTypeName(personalInfoDomain.getIdenTypeName());
		personalInfoModel.setOrgName(personalInfoDomain.getOrgName());
		personalInfoModel.setEmail(personalInfoDomain.getEmail());
		personalInfoModel.setUserName(personalInfoDomain.getUserName());
		personalInfoModel.setMobile(personalInfoDomain.getMobile());
		personalInfoModel.setMobile1(personalInfoDomain.getMobile1());
		personalInfoModel.setMobile2(personalInfoDomain.getMobile2());
		personalInfoModel.setMobile3(personalInfoDomain.getMobile3());
		// getAttrMap() is dereferenced for each of these fields, so the domain must carry a
		// non-null attribute map.
		personalInfoModel.setTopOrgName(personalInfoDomain.getAttrMap().getTopOrgName());
		personalInfoModel.setMobPlubicFlag(personalInfoDomain.getAttrMap().getMobPlubicFlag());
		personalInfoModel.setMobileCount(personalInfoDomain.getAttrMap().getMobileCount());
		personalInfoModel.setContactFlag(personalInfoDomain.getAttrMap().getContactFlag());
		personalInfoModel.setSsqFlag(personalInfoDomain.getAttrMap().getSsqFlag());
		personalInfoModel.setBjqFlag(personalInfoDomain.getAttrMap().getBjqFlag());
		personalInfoModel.setQlFlag(personalInfoDomain.getAttrMap().getQlFlag());
		personalInfoModel.setAreaCode(personalInfoDomain.getAttrMap().getAreaCode());

		// relationStatus is copied only when non-empty, leaving the model's default otherwise.
		if (!TextUtils.isEmpty(personalInfoDomain.getAttrMap().getRelationStatus()))
			personalInfoModel.setRelationStatus(personalInfoDomain.getAttrMap().getRelationStatus());

		personalInfoModel.setCreatetime(DcDateUtils.now());
		personalInfoModel.setUpdatetime(DcDateUtils.now());
		return personalInfoModel;
	}
	/**
	 * 获取手机号
	 * @param idenId
	 * @return
	 */
	public List<String> getPhoneNumsById(String idenId){
		// Phone numbers are looked up within the signed-in user's stored data.
		return dBDal.getPhoneNumsById(userid,idenId);
	}
}
