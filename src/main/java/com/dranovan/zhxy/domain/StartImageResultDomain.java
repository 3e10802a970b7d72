/*
 * Wrapper whose startPage object carries the splash image. Callers should null-check startPage
 * before reading its imagePath.
 */
package com.dranovan.zhxy.domain;

/**
 * 闪屏信息
 */
public class StartImageResultDomain {
	private StartImageDomain startPage;

	public StartImageDomain getStartPage() {
		return startPage;
	}

	public void setStartPage(StartImageDomain startPage) {
		this.startPage = startPage;
	}
}
