/*
 * xUtils table mapping for a notice delivered to an account, with constants for the notice kinds.
 * GTNoticeDBDal filters rows by userid, sorts and pages by createtime, hides rows with ignore set
 * from counts and the main list, and reads rows with newflag set as the new list. linkUrl is the
 * only field without @Column, so it lives only in memory and is lost on reload.
 */
package com.dranovan.zhxy.dbmodel;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 通知
 */
@Table(name = "GTNoticeDBModel")
public class GTNoticeDBModel {
	/**
	 * 应用通知
	 */
	public static final String GT_NOTCIE_TYPE_APP = "1";

	/**
	 * 赞
	 */
	public static final String GT_NOTCIE_TYPE_DZ = "2";

	/**
	 * 回复
	 */
	public static final String GT_NOTCIE_TYPE_HF = "3";

	/**
	 * 好友消息：文字
	 */
	public static final String GT_NOTCIE_FRIEND_TYPE_TEXT = "1";

	/**
	 * long key generated by the database on insert; getId exposes it, unlike most other models
	 * here.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private long id;
	@Column(name = "noticeid")
	private String noticeid;
	@Column(name = "clientId")
	private String clientId;
	@Column(name = "name")
	private String name;
	/**
	 * The column name repeats the field name exactly, so queries must use businessTypetype.
	 */
	@Column(name = "businessTypetype")
	private String businessTypetype;
	@Column(name = "headimg")
	private String headimg;
	@Column(name = "idenName")
	private String idenName;
	@Column(name = "idenId")
	private String idenId;
	@Column(name = "content")
	private String content;
	@Column(name = "version")
	private String version;
	/**
	 * Sort and paging key: getMainNoticeByLimit compares it with new Date(maxtime) using a strict
	 * <.
	 */
	@Column(name = "createtime")
	private Date createtime;
	@Column(name = "linkAddr")
	private String linkAddr;
	@Column(name = "attrparams")
	private String attrparams;
	@Column(name = "details")
	private String details;
	@Column(name = "sourceid")
	private String sourceid;
	@Column(name = "sourceContent")
	private String sourceContent;
	@Column(name = "noticeimg")
	private String noticeimg;
	@Column(name = "noticehf")
	private String noticehf;
	@Column(name = "ftype")
	private String ftype;
	/**
	 * Every GTNoticeDBDal read, count and bulk delete filters on this column.
	 */
	@Column(name = "userid")
	private String userid;
	/**
	 * When true the notice is left out of getNoticeCount and getMainNoticeByLimit but still
	 * returned by getAllData and getNoticeListAllIgnoreData.
	 */
	@Column(name = "ignore")
	private boolean ignore;
	/**
	 * Starts true for every new object, and saveAllData sets it true again before insert;
	 * getNoticeNewListData reads rows where it is still true.
	 */
	@Column(name = "newflag")
	private boolean newflag = true;
	/**
	 * Set by callers; none of the DAL queries filter on it.
	 */
	@Column(name = "updatetime")
	private Date updatetime;
	private boolean linkUrl;

	public long getId() {
		return id;
	}

	public String getNoticeid() {
		return noticeid;
	}

	public void setNoticeid(String noticeid) {
		this.noticeid = noticeid;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBusinessTypetype() {
		return businessTypetype;
	}

	public void setBusinessTypetype(String businessTypetype) {
		this.businessTypetype = businessTypetype;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getIdenName() {
		return idenName;
	}

	public void setIdenName(String idenName) {
		this.idenName = idenName;
	}

	public String getIdenId() {
		return idenId;
	}

	public void setIdenId(String idenId) {
		this.idenId = idenId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public String getLinkAddr() {
		return linkAddr;
	}

	public void setLinkAddr(String linkAddr) {
		this.linkAddr = linkAddr;
	}

	public void setAttrparams(String attrparams) {
		this.attrparams = attrparams;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getSourceContent() {
		return sourceContent;
	}

	public void setSourceContent(String sourceContent) {
		this.sourceContent = sourceContent;
	}

	public String getNoticeimg() {
		return noticeimg;
	}

	public void setNoticeimg(String noticeimg) {
		this.noticeimg = noticeimg;
	}

	public String getNoticehf() {
		return noticehf;
	}

	public void setNoticehf(String noticehf) {
		this.noticehf = noticehf;
	}

	public void setFtype(String ftype) {
		this.ftype = ftype;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public boolean isIgnore() {
		return ignore;
	}

	public void setIgnore(boolean ignore) {
		this.ignore = ignore;
	}

	public void setNewflag(boolean newflag) {
		this.newflag = newflag;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public boolean isLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(boolean linkUrl) {
		this.linkUrl = linkUrl;
	}
}
