/*
 * One space comment as received, with fromUser and toUser as nested PersonDomain objects.
 * GTCommentDBModel has a column for each of these fields, with the two persons flattened.
 */
package com.dranovan.zhxy.domain.space;

import com.dranovan.zhxy.domain.contact.PersonDomain;

import java.util.Date;

/**
 * 空间评论
 */
public class CommentDomain {
	/**
	 * A long id, while replyCmtId is a String, so comparing them needs a conversion, e.g.
	 * String.valueOf(12) gives "12".
	 */
	private long id;
	/**
	 * A String type code; its values are not defined here.
	 */
	private String type;
	private String content;
	private PersonDomain fromUser;
	private PersonDomain toUser;
	private Date createTime;
	private String replyCmtId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public PersonDomain getFromUser() {
		return fromUser;
	}

	public void setFromUser(PersonDomain fromUser) {
		this.fromUser = fromUser;
	}

	public PersonDomain getToUser() {
		return toUser;
	}

	public void setToUser(PersonDomain toUser) {
		this.toUser = toUser;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getReplyCmtId() {
		return replyCmtId;
	}

	public void setReplyCmtId(String replyCmtId) {
		this.replyCmtId = replyCmtId;
	}
}
