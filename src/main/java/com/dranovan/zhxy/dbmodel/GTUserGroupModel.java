package com.dranovan.zhxy.dbmodel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 讨论组
 */
@Table(name = "GTUserGroupModel")
public class GTUserGroupModel {
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "userid")
	private String userid;
	/**
	 * A long group id kept apart from the int primary key, so the same group may be stored once
	 * per userid.
	 */
	@Column(name = "groupid")
	private long groupid;
	@Column(name = "name")
	private String name;
	/**
	 * The column name keeps the field's spelling; renaming either one stops it matching rows
	 * already stored.
	 */
	@Column(name = "persionNumber")
	private int persionNumber;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public long getGroupid() {
		return groupid;
	}

	public void setGroupid(long groupid) {
		this.groupid = groupid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPersionNumber() {
		return persionNumber;
	}

	public void setPersionNumber(int persionNumber) {
		this.persionNumber = persionNumber;
	}
}
