/*
 * Maps a message business name to an icon drawable id.
 */
package com.dranovan.zhxy.util;

import com.dranovan.zhxy.R;

/**
 * 
 * @Description:消息图标
 */
public class MsgIconUtils
{
	/**
	 * 
	 * 功能描述：根据业务名称获取消息图标
	 * 
	 * @param businessName
	 * @return int 图标资源id
	 */
	public static int getMsgIcon(String businessName)
	{
		// Exact match only, so null or any other text, even with extra spaces, falls back to
		// icon_def.
		if ("作业".equals(businessName))
		{
			return R.drawable.icon_zy;
		}
		return R.drawable.icon_def;
	}
}
