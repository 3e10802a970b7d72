/*
 * xUtils table mapping for a named record per account; GTLogDBDal finds a row by userid and name,
 * and updatetime carries the stored time.
 */
package com.dranovan.zhxy.dbmodel;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 操作时间记录
 */
@Table(name = "GTLogModel")
public class GTLogModel {
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "userid")
	private String userid;
	@Column(name = "name")
	private String name;
	@Column(name = "updatetime")
	private Date updatetime;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}
}
