/*
 * Initializes xUtils and the shared ImageLoader (default configuration) when the process starts.
 * It also keeps an in-memory key/value map of session parameters that any component can reach
 * through the application object.
 */
package com.dranovan.baselib;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

/**
 * 应用上下文：初始化xUtils和图片加载器，并在内存中保存会话参数（identityId、access_token等）
 */
public class DcAndroidContext extends Application {

	/**
	 * Wrapped in a synchronized map so that single get and put calls from any thread do not
	 * corrupt it. Contents last only as long as the process.
	 */
	private final Map<String, Object> params = Collections.synchronizedMap(new HashMap<String, Object>());

	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public Object getParam(String key) {
		return params.get(key);
	}

	public void setParam(String key, Object value) {
		params.put(key, value);
	}
}
