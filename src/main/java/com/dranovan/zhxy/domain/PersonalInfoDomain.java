/*
 * Bean for one person's detail record. It carries PersonDomain's four fields plus names, contact
 * data and a nested PersonalInfoAttrMapDomain. It has no logic, so each getter returns whatever
 * was last set, or null if nothing was set.
 */
package com.dranovan.zhxy.domain;

/**
 * 个人详细信息
 */
public class PersonalInfoDomain {
	/**
	 * The same idenId key used by PersonDomain and by the local space, like and focus rows, so a
	 * detail record can be matched to list entries.
	 */
	private String idenId;
	private String headImg;
	private String idenName;
	private String sign;
	private String realName;
	/**
	 * idenType is the code and idenTypeName its display text. They are set separately and nothing
	 * keeps them consistent.
	 */
	private String idenType;
	private String idenTypeName;
	private String orgName;
	private String email;
	private String userName;
	/**
	 * mobile and mobile1 to mobile3 are independent fields. No ordering or removal of duplicates
	 * is applied, and attrMap.mobileCount is not derived from them.
	 */
	private String mobile;
	private String mobile1;
	private String mobile2;
	private String mobile3;
	/**
	 * Null unless set, so read it through a null check before using any flag.
	 */
	private PersonalInfoAttrMapDomain attrMap;

	public String getIdenId() {
		return idenId;
	}

	public void setIdenId(String idenId) {
		this.idenId = idenId;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getIdenName() {
		return idenName;
	}

	public void setIdenName(String idenName) {
		this.idenName = idenName;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdenType() {
		return idenType;
	}

	public void setIdenType(String idenType) {
		this.idenType = idenType;
	}

	public String getIdenTypeName() {
		return idenTypeName;
	}

	public void setIdenTypeName(String idenTypeName) {
		this.idenTypeName = idenTypeName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile1() {
		return mobile1;
	}

	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
	}

	public String getMobile2() {
		return mobile2;
	}

	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}

	public String getMobile3() {
		return mobile3;
	}

	public void setMobile3(String mobile3) {
		this.mobile3 = mobile3;
	}

	public PersonalInfoAttrMapDomain getAttrMap() {
		return attrMap;
	}

	public void setAttrMap(PersonalInfoAttrMapDomain attrMap) {
		this.attrMap = attrMap;
	}
}
