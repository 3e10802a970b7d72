/*
 * Plain holder for an organization code and name; it carries no table annotations, so xUtils does
 * not store it.
 */
package com.dranovan.zhxy.dbmodel;

/**
 * 班级或学校
 */
public class GTGroupModel {
	private String orgCode;
	private String orgName;

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
