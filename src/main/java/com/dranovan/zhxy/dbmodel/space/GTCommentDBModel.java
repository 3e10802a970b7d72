/*
 * Local row for one space comment, written through setters and mapped by xUtils. Its columns line
 * up with CommentDomain's fields, with fromUser and toUser each split into headImg, idenId and
 * idenName columns. userid says which local account the row belongs to. Most fields have only a
 * setter, so reading them back goes through database queries rather than this class's getters.
 */
package com.dranovan.zhxy.dbmodel.space;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 空间的评论（id 为服务器的评论id；本机每个账号各存一行，主键为本地的 localId）
 */
@Table(name = "GTCommentDBModel")
public class GTCommentDBModel {
	/**
	 * The only primary key, so the same server id may appear in many rows without a clash.
	 */
	@Column(name = "localId", isId = true, autoGen = true)
	private long localId;
	/**
	 * No uniqueness is declared on this column, so a duplicate insert adds a row instead of
	 * failing.
	 */
	@Column(name = "id")
	private long id;
	/**
	 * A String column beside the long id, with its own setter; nothing here keeps the two in step.
	 */
	@Column(name = "commentId")
	private String commentId;
	/**
	 * Stored as a String, while GTSpaceDBModel.spaceInfoid is a long, so matching a comment to its
	 * post needs a conversion on one side.
	 */
	@Column(name = "spaceInfoid")
	private String spaceInfoid;
	@Column(name = "userid")
	private String userid;
	@Column(name = "type")
	private String type;
	@Column(name = "content")
	private String content;
	@Column(name = "fromHeadImg")
	private String fromHeadImg;
	@Column(name = "fromIdenId")
	private String fromIdenId;
	@Column(name = "fromIdenName")
	private String fromIdenName;
	@Column(name = "toHeadImg")
	private String toHeadImg;
	@Column(name = "toIdenId")
	private String toIdenId;
	@Column(name = "toIdenName")
	private String toIdenName;
	@Column(name = "createtime")
	private Date createtime;
	/**
	 * Also a String, unlike the long id, so comparing a reply with its parent comment needs a
	 * conversion.
	 */
	@Column(name = "replyCmtId")
	private String replyCmtId;
	@Column(name = "updatetime")
	private Date updatetime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setSpaceInfoid(String spaceInfoid) {
		this.spaceInfoid = spaceInfoid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

	public void setFromHeadImg(String fromHeadImg) {
		this.fromHeadImg = fromHeadImg;
	}

	public void setFromIdenId(String fromIdenId) {
		this.fromIdenId = fromIdenId;
	}

	public void setFromIdenName(String fromIdenName) {
		this.fromIdenName = fromIdenName;
	}

	public void setToHeadImg(String toHeadImg) {
		this.toHeadImg = toHeadImg;
	}

	public String getToIdenId() {
		return toIdenId;
	}

	public void setToIdenId(String toIdenId) {
		this.toIdenId = toIdenId;
	}

	public void setToIdenName(String toIdenName) {
		this.toIdenName = toIdenName;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setReplyCmtId(String replyCmtId) {
		this.replyCmtId = replyCmtId;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}
}
