package com.dranovan.zhxy.dbmodel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 特别关注
 */
@Table(name = "GTSpecialFocusModel")
public class GTSpecialFocusModel {
	/**
	 * The key has no accessor, so nothing in this class sets or reads it.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "userid")
	private String userid;
	@Column(name = "idenId")
	private String idenId;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getIdenId() {
		return idenId;
	}

	public void setIdenId(String idenId) {
		this.idenId = idenId;
	}
}
