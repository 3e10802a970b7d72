/*
 * xUtils table mapping for an app entry: each annotated field becomes a column of GTAppDBModel,
 * rows are tied to an account by userid, and haveNewMsg is stored as a boolean column.
 */
package com.dranovan.zhxy.dbmodel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 应用
 */
@Table(name = "GTAppDBModel")
public class GTAppDBModel {
	/**
	 * Filled in by the database on insert; a freshly built object holds 0.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "userid")
	private String userid;
	@Column(name = "appId")
	private String appId;
	@Column(name = "name")
	private String name;
	@Column(name = "remark")
	private String remark;
	@Column(name = "imgPath")
	private String imgPath;
	@Column(name = "haveNewMsg")
	private boolean haveNewMsg;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public String getImgPath() {
		return imgPath;
	}

	public boolean isHaveNewMsg() {
		return haveNewMsg;
	}

	public void setHaveNewMsg(boolean haveNewMsg) {
		this.haveNewMsg = haveNewMsg;
	}
}
