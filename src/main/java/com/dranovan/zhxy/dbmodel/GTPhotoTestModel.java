/*
 * Immutable pair of a local image path and a long lasttime, both fixed by the constructor and only
 * readable afterwards.
 */
package com.dranovan.zhxy.dbmodel;

/**
 * 本地图片
 */
public class GTPhotoTestModel {
	private long lasttime;
	private String path;

	public GTPhotoTestModel(long lasttime, String path) {
		this.lasttime = lasttime;
		this.path = path;
	}

	public long getLasttime() {
		return lasttime;
	}

	public String getPath() {
		return path;
	}
}
