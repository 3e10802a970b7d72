/*
 * One space post as received. id and classCode identify it, author and mediaObject describe it,
 * and likes and comments hold the reactions. GTSpaceDBModel is its flattened local form. There,
 * the mediaObject fields become columns and likes and comments become separate GTZanDBModel and
 * GTCommentDBModel rows.
 */
package com.dranovan.zhxy.domain.space;

import com.dranovan.zhxy.domain.contact.PersonDomain;

import java.util.Date;
import java.util.List;

/**
 * 空间信息
 */
public class SpaceDomain {
	/**
	 * A String, while GTSpaceDBModel.spaceInfoid is a long. Storing it needs Long.parseLong, which
	 * throws NumberFormatException on non-numeric text.
	 */
	private String id;
	private String classCode;
	private Date createTime;
	private PersonDomain author;
	private String type;
	private MediaObjectDomain mediaObject;
	/**
	 * Each PersonDomain here matches one GTZanDBModel row, whose headImg, idenId and idenName use
	 * the same names.
	 */
	private List<PersonDomain> likes;
	/**
	 * Each CommentDomain matches one GTCommentDBModel row, with its fromUser and toUser split into
	 * columns.
	 */
	private List<CommentDomain> comments;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public PersonDomain getAuthor() {
		return author;
	}

	public void setAuthor(PersonDomain author) {
		this.author = author;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public MediaObjectDomain getMediaObject() {
		return mediaObject;
	}

	public void setMediaObject(MediaObjectDomain mediaObject) {
		this.mediaObject = mediaObject;
	}

	public List<PersonDomain> getLikes() {
		return likes;
	}

	public void setLikes(List<PersonDomain> likes) {
		this.likes = likes;
	}

	public List<CommentDomain> getComments() {
		return comments;
	}

	public void setComments(List<CommentDomain> comments) {
		this.comments = comments;
	}
}
