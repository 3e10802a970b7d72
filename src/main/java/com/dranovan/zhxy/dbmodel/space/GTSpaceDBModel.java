/*
 * Local row for one space post, mapped by xUtils. SpaceDomain's nested mediaObject is flattened
 * into the columns mediaId through categoryName, and its thumbnail list is packed into the single
 * thumImages String. videoFlag and videoPath have no same-named field in SpaceDomain or
 * MediaObjectDomain. The like and comment lists carry no @Column, so xUtils does not store them.
 * They stay null after a query until a caller fills them with the matching GTZanDBModel and
 * GTCommentDBModel rows.
 */
package com.dranovan.zhxy.dbmodel.space;

import java.util.Date;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 空间信息
 */
@Table(name = "GTSpaceDBModel")
public class GTSpaceDBModel {
	@Column(name = "id", isId = true, autoGen = true)
	private long id;
	/**
	 * The post id as a long. Like and comment rows keep spaceInfoid as a String, so a lookup
	 * compares them against String.valueOf of this value, e.g. 57 becomes "57".
	 */
	@Column(name = "spaceInfoid")
	private long spaceInfoid;
	/**
	 * Separates the same post cached for different accounts; nothing here prevents two rows with
	 * the same spaceInfoid and userid.
	 */
	@Column(name = "userid")
	private String userid;
	@Column(name = "classCode")
	private String classCode;
	@Column(name = "createtime")
	private Date createtime;
	@Column(name = "updatetime")
	private Date updatetime;
	@Column(name = "headImg")
	private String headImg;
	@Column(name = "idenId")
	private String idenId;
	@Column(name = "idenName")
	private String idenName;
	@Column(name = "idenType")
	private String idenType;
	@Column(name = "type")
	private String type;
	@Column(name = "mediaId")
	private String mediaId;
	@Column(name = "mediaType")
	private String mediaType;
	@Column(name = "text")
	private String text;
	/**
	 * One String standing in for MediaObjectDomain's List<ThumbImageDomain>. The text format is
	 * whatever the caller of setThumImages writes, and readers must parse it the same way.
	 */
	@Column(name = "thumImages")
	private String thumImages;
	@Column(name = "mediaUrl")
	private String mediaUrl;
	@Column(name = "description")
	private String description;
	@Column(name = "categoryId")
	private String categoryId;
	@Column(name = "categoryName")
	private String categoryName;
	/**
	 * Plain String flag; no set of allowed values is defined in this class.
	 */
	@Column(name = "videoFlag")
	private String videoFlag;
	@Column(name = "videoPath")
	private String videoPath;
	/**
	 * Not a column, so xUtils leaves it null on load; getZanDBModels returns null until
	 * setZanDBModels is called.
	 */
	private List<GTZanDBModel> zanDBModels;
	/**
	 * Also not a column; getCommentDBModels returns null on a freshly loaded row until a list is
	 * set.
	 */
	private List<GTCommentDBModel> commentDBModels;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSpaceInfoid() {
		return spaceInfoid;
	}

	public void setSpaceInfoid(long spaceInfoid) {
		this.spaceInfoid = spaceInfoid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getIdenId() {
		return idenId;
	}

	public void setIdenId(String idenId) {
		this.idenId = idenId;
	}

	public void setIdenName(String idenName) {
		this.idenName = idenName;
	}

	public void setIdenType(String idenType) {
		this.idenType = idenType;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getThumImages() {
		return thumImages;
	}

	public void setThumImages(String thumImages) {
		this.thumImages = thumImages;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getVideoFlag() {
		return videoFlag;
	}

	public void setVideoFlag(String videoFlag) {
		this.videoFlag = videoFlag;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public List<GTZanDBModel> getZanDBModels() {
		return zanDBModels;
	}

	public void setZanDBModels(List<GTZanDBModel> zanDBModels) {
		this.zanDBModels = zanDBModels;
	}

	public List<GTCommentDBModel> getCommentDBModels() {
		return commentDBModels;
	}

	public void setCommentDBModels(List<GTCommentDBModel> commentDBModels) {
		this.commentDBModels = commentDBModels;
	}
}
