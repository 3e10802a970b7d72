/*
 * Gives each named record of the signed-in identity a stored GTLogModel, creating one stamped with
 * the current time on the first request.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;

import com.dranovan.baselib.util.DcDateUtils;
import com.dranovan.zhxy.dbdal.GTLogDBDal;
import com.dranovan.zhxy.dbmodel.GTLogModel;

/**
 * 
 * @Description:操作记录业务类
 */
public class GTLogBll extends GTBaseBll
{
	private GTLogDBDal logDBDal;

	public GTLogBll(Context context)
	{
		super(context);
		logDBDal = new GTLogDBDal();
	}

	/**
	 * 
	 * 功能描述：获取当前账号某名称的记录，第一次获取时以当前时间新建
	 * 
	 * @param name
	 * @return GTLogModel
	 */
	public GTLogModel getModelByName(String name)
	{
		GTLogModel model = logDBDal.getModelByName(userid, name);
		// The new record is saved before it is returned, so a later call with the same name reads
		// it back instead of creating another.
		if (model == null)
		{
			model = new GTLogModel();
			model.setUserid(userid);
			model.setName(name);
			model.setUpdatetime(DcDateUtils.now());
			logDBDal.save(model);
		}
		return model;
	}
}
