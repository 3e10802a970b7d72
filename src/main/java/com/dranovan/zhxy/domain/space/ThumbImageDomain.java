/*
 * One thumbnail's image path, listed under MediaObjectDomain.thumbImages.
 */
package com.dranovan.zhxy.domain.space;

/**
 * 缩略图
 */
public class ThumbImageDomain {
	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
