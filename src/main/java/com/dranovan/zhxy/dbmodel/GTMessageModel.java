/*
 * xUtils table mapping for one conversation row per account. GTMessageDBDal sorts by updatetime,
 * matches by type and businesstype, writes msgcount on its own and clears newflag in bulk.
 */
package com.dranovan.zhxy.dbmodel;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 消息会话：type "0" 通知，"1" 聊天，"2" 讨论组，"3" 应用
 */
@Table(name = "GTMessageModel")
public class GTMessageModel {
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "userid")
	private String userid;
	@Column(name = "type")
	private String type;
	@Column(name = "sender")
	private String sender;
	@Column(name = "name")
	private String name;
	@Column(name = "groupid")
	private String groupid;
	/**
	 * Paired with userid and type to find a single conversation.
	 */
	@Column(name = "businesstype")
	private String businesstype;
	@Column(name = "content")
	private String content;
	/**
	 * Unread count; updateMsgCount writes only this column.
	 */
	@Column(name = "msgcount")
	private int msgcount;
	@Column(name = "updatetime")
	private Date updatetime;
	/**
	 * Cleared in one statement by clearNewFlag; there is no getter, so code only writes it.
	 */
	@Column(name = "newflag")
	private boolean newflag;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getBusinesstype() {
		return businesstype;
	}

	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getMsgcount() {
		return msgcount;
	}

	public void setMsgcount(int msgcount) {
		this.msgcount = msgcount;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public void setNewflag(boolean newflag) {
		this.newflag = newflag;
	}
}
