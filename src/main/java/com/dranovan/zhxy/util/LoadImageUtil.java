/*
 * Wraps Universal Image Loader. getBuilder sets the shared display options, getImageOptions builds
 * them with or without a placeholder resource, and loadImg turns absolute local paths into file
 * URIs before display. ImageLoader must be initialised with a configuration before loadImg is
 * called.
 */
package com.dranovan.zhxy.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 
 * @Description:图片加载
 */
public class LoadImageUtil
{
	/**
	 * Returns a new builder on every call, so the placeholder settings of one overload never leak
	 * into the other.
	 */
	private static DisplayImageOptions.Builder getBuilder()
	{
		// resetViewBeforeLoading clears a recycled view so a stale image is not shown. EXACTLY
		// decodes down to the target size. RGB_565 uses 2 bytes per pixel instead of 4 and drops
		// alpha. considerExifParams applies the EXIF orientation.
		return new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.delayBeforeLoading(10).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).considerExifParams(true);
	}

	/**
	 * 
	 * 功能描述：默认的图片显示参数
	 * 
	 * @return DisplayImageOptions
	 */
	public static DisplayImageOptions getImageOptions()
	{
		return getBuilder().build();
	}

	/**
	 * 
	 * 功能描述：加载中、地址为空、加载失败时显示默认图片的显示参数
	 * 
	 * @param defaultRes
	 * @return DisplayImageOptions
	 */
	public static DisplayImageOptions getImageOptions(int defaultRes)
	{
		// The same resource shows while loading, for a null or empty uri, and when loading fails.
		return getBuilder().showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).build();
	}

	/**
	 * 
	 * 功能描述：加载图片，本地文件路径转为文件地址
	 * 
	 * @param uri
	 * @param imageView
	 * @param options
	 */
	public static void loadImg(String uri, ImageView imageView, DisplayImageOptions options)
	{
		if (!TextUtils.isEmpty(uri) && uri.startsWith("/"))
		{
			uri = "file://" + uri;
		}
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}

	/**
	 * 
	 * 功能描述：加载图片，地址为空时显示默认图片
	 * 
	 * @param uri
	 * @param imageView
	 * @param options
	 * @param defaultRes
	 */
	public static void loadImg(String uri, ImageView imageView, DisplayImageOptions options,
			int defaultRes)
	{
		// A null or empty uri sets defaultRes directly and never reaches the loader, so the
		// options' own empty-uri image is bypassed.
		if (TextUtils.isEmpty(uri))
		{
			imageView.setImageResource(defaultRes);
			return;
		}
		loadImg(uri, imageView, options);
	}
}
