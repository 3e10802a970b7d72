/*
 * One message-centre notice, built by AppHttpDal.getDynamicData through JSON.parseArray. sender is
 * a nested PersonDomain and createTime a Date. linkAddr, attrParams and details are kept as raw
 * Strings for the caller to interpret.
 */
package com.dranovan.zhxy.domain.dynamic;

import com.dranovan.zhxy.domain.contact.PersonDomain;

import java.util.Date;

/**
 * 消息中心动态
 */
public class GTDynamicInfoDomain {
	private String id;
	/**
	 * A separate String id beside id; nothing here relates the two.
	 */
	private String clientId;
	/**
	 * A free-text business key; no mapping from it to an icon or screen exists in this class.
	 */
	private String businessType;
	private PersonDomain sender;
	private String content;
	/**
	 * A String here, but getDynamicData takes its version as a long, so using a received value as
	 * the next request's version needs Long.parseLong. That call throws NumberFormatException on
	 * null or non-numeric text.
	 */
	private String version;
	private Date createTime;
	/**
	 * Can be tested with ShareClick.isLinkUrl, which accepts only http and https addresses.
	 */
	private String linkAddr;
	/**
	 * attrParams and details stay unparsed text; their format is not defined in this class.
	 */
	private String attrParams;
	private String details;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public PersonDomain getSender() {
		return sender;
	}

	public void setSender(PersonDomain sender) {
		this.sender = sender;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getLinkAddr() {
		return linkAddr;
	}

	public void setLinkAddr(String linkAddr) {
		this.linkAddr = linkAddr;
	}

	public String getAttrParams() {
		return attrParams;
	}

	public void setAttrParams(String attrParams) {
		this.attrParams = attrParams;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}
}
