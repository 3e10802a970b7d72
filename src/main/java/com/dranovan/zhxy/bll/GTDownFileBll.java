/*
 * Holds only the session fields inherited from GTBaseBll and adds no behavior.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;

/**
 * 
 * @Description:文件下载业务类
 */
public class GTDownFileBll extends GTBaseBll
{
	public GTDownFileBll(Context context)
	{
		super(context);
	}
}
