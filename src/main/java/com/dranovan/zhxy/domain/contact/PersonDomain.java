/*
 * Minimal person reference used as a dynamic's sender, a post's author, a like, a comment's two
 * parties and a group member. idenId is the key; the other three fields are display data.
 */
package com.dranovan.zhxy.domain.contact;

/**
 * 人员
 */
public class PersonDomain {
	private String headImg;
	private String idenId;
	private String idenName;
	/**
	 * A String code; no set of allowed values is defined here.
	 */
	private String idenType;

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getIdenId() {
		return idenId;
	}

	public void setIdenId(String idenId) {
		this.idenId = idenId;
	}

	public String getIdenName() {
		return idenName;
	}

	public void setIdenName(String idenName) {
		this.idenName = idenName;
	}

	public String getIdenType() {
		return idenType;
	}

	public void setIdenType(String idenType) {
		this.idenType = idenType;
	}
}
