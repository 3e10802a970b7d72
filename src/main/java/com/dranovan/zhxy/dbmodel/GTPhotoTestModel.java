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

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
