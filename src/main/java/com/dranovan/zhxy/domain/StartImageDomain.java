/*
 * Holds the splash image path; it is nested as startPage inside StartImageResultDomain.
 */
package com.dranovan.zhxy.domain;

/**
 * 闪屏图片
 */
public class StartImageDomain {
	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
