/*
 * Holds a Context and tests whether a link address is an http or https URL.
 */
package com.dranovan.zhxy.share;

import android.content.Context;
import android.webkit.URLUtil;

/**
 * 
 * @Description:分享、链接点击处理
 */
public class ShareClick
{
	private Context mContext;

	public ShareClick(Context context)
	{
		mContext = context;
	}

	/**
	 * 
	 * 功能描述：是否为可打开的链接（http/https地址）
	 * 
	 * @param linkAddr
	 * @return boolean
	 */
	public boolean isLinkUrl(String linkAddr)
	{
		return URLUtil.isHttpUrl(linkAddr) || URLUtil.isHttpsUrl(linkAddr);
	}
}
