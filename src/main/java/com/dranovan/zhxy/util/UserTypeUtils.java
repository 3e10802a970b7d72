/*
 * Maps a user-type code to its Chinese display name by testing it against the Consts user-type
 * constants in a fixed order. The first match wins, and any other code yields an empty string.
 */
package com.dranovan.zhxy.util;

import com.dranovan.zhxy.base.Consts;

/**
 * 
 * @Description:用户身份类型
 */
public class UserTypeUtils
{
	/**
	 * 
	 * 功能描述：获取身份类型名称，未知类型返回空字符串
	 * 
	 * @param idenType
	 * @return String
	 */
	public static String getUserTypeName(String idenType)
	{
		// idenType is only ever the argument of equals, so it is never dereferenced here and a
		// null code is compared like any other value.
		if (Consts.USER_TYPE_STU.equals(idenType))
		{
			return "学生";
		}
		else if (Consts.USER_TYPE_TEACHER.equals(idenType))
		{
			return "老师";
		}
		else if (Consts.USER_TYPE_SCHOOLADMIN.equals(idenType))
		{
			return "学校管理员";
		}
		else if (Consts.USER_TYPE_CITYADMIN.equals(idenType))
		{
			return "市级管理员";
		}
		else if (Consts.USER_TYPE_PROV.equals(idenType))
		{
			return "省级用户";
		}
		else if (Consts.USER_TYPE_PARENT.equals(idenType))
		{
			return "家长";
		}
		else if (Consts.USER_TYPE_EDUADMIN.equals(idenType))
		{
			return "教育局管理员";
		}
		else if (Consts.USER_TYPE_AREAADMIN.equals(idenType))
		{
			return "区县管理员";
		}
		else if (Consts.USER_TYPE_PROVINCEADMIN.equals(idenType))
		{
			return "省级管理员";
		}
		else if (Consts.USER_TYPE_PLATFORMADMIN.equals(idenType))
		{
			return "平台管理员";
		}
		else if (Consts.USER_TYPE_SUPERADMIN.equals(idenType))
		{
			return "超级管理员";
		}
		else if (Consts.USER_TYPE_REGISTER.equals(idenType))
		{
			return "注册用户";
		}
		// Reached for null or unrecognised codes, so callers get an empty name rather than null.
		return "";
	}
}
