/*
 * Extra attributes nested in PersonalInfoDomain as attrMap. Every value is a String, counts and
 * flags alike, so callers compare flags as text and convert numbers themselves.
 */
package com.dranovan.zhxy.domain;

/**
 * 个人详细信息的附加属性（attrMap）
 */
public class PersonalInfoAttrMapDomain {
	private String topOrgName;
	/**
	 * The field and accessor keep this spelling. A mapper that binds by property name reads the
	 * key spelled the same way, so renaming either one changes which key is read.
	 */
	private String mobPlubicFlag;
	/**
	 * A count held as text. A caller needing a number must parse it and handle a null or
	 * non-numeric value, since Integer.parseInt throws on both.
	 */
	private String mobileCount;
	private String contactFlag;
	/**
	 * ssqFlag, bjqFlag and qlFlag accept any String; no allowed values are defined or checked
	 * here.
	 */
	private String ssqFlag;
	private String bjqFlag;
	private String qlFlag;
	/**
	 * Stored as given, with no format check.
	 */
	private String areaCode;
	/**
	 * Also free text; its possible values are not defined in this class.
	 */
	private String relationStatus;

	public String getTopOrgName() {
		return topOrgName;
	}

	public void setTopOrgName(String topOrgName) {
		this.topOrgName = topOrgName;
	}

	public String getMobPlubicFlag() {
		return mobPlubicFlag;
	}

	public void setMobPlubicFlag(String mobPlubicFlag) {
		this.mobPlubicFlag = mobPlubicFlag;
	}

	public String getMobileCount() {
		return mobileCount;
	}

	public void setMobileCount(String mobileCount) {
		this.mobileCount = mobileCount;
	}

	public String getContactFlag() {
		return contactFlag;
	}

	public void setContactFlag(String contactFlag) {
		this.contactFlag = contactFlag;
	}

	public String getSsqFlag() {
		return ssqFlag;
	}

	public void setSsqFlag(String ssqFlag) {
		this.ssqFlag = ssqFlag;
	}

	public String getBjqFlag() {
		return bjqFlag;
	}

	public void setBjqFlag(String bjqFlag) {
		this.bjqFlag = bjqFlag;
	}

	public String getQlFlag() {
		return qlFlag;
	}

	public void setQlFlag(String qlFlag) {
		this.qlFlag = qlFlag;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getRelationStatus() {
		return relationStatus;
	}

	public void setRelationStatus(String relationStatus) {
		this.relationStatus = relationStatus;
	}
}
