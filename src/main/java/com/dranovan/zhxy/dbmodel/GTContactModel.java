/*
 * xUtils table mapping for one contact of an account. GTContactDBDal filters its rows by userid,
 * searches idenName with like, and deletes only where userid, orgTypeName and idenId all match.
 */
package com.dranovan.zhxy.dbmodel;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 联系人
 */
@Table(name = "GTContactModel")
public class GTContactModel {
	/**
	 * 好友
	 */
	public static final String CONTACt_TYPE_FRIEND = "1";

	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "userid")
	private String userid;
	@Column(name = "idenId")
	private String idenId;
	/**
	 * Matched as a substring by getContactsByName.
	 */
	@Column(name = "idenName")
	private String idenName;
	@Column(name = "headImg")
	private String headImg;
	@Column(name = "firstSpellLetter")
	private String firstSpellLetter;
	@Column(name = "updatetime")
	private Date updatetime;
	@Column(name = "type")
	private String type;
	/**
	 * Group name; one of the three columns that must match to delete a contact.
	 */
	@Column(name = "orgTypeName")
	private String orgTypeName;
	@Column(name = "idenType")
	private String idenType;
	@Column(name = "orgName")
	private String orgName;

	public void setUserid(String userid) {
		this.userid = userid;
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

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getFirstSpellLetter() {
		return firstSpellLetter;
	}

	public void setFirstSpellLetter(String firstSpellLetter) {
		this.firstSpellLetter = firstSpellLetter;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrgTypeName() {
		return orgTypeName;
	}

	public void setOrgTypeName(String orgTypeName) {
		this.orgTypeName = orgTypeName;
	}

	public String getIdenType() {
		return idenType;
	}

	public String getOrgName() {
		return orgName;
	}
}
