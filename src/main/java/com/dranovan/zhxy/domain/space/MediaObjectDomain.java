/*
 * Content block nested in SpaceDomain as mediaObject. GTSpaceDBModel has a same-named column for
 * every field except thumbImages, which it keeps as the single String thumImages. No field is
 * required, so any getter may return null.
 */
package com.dranovan.zhxy.domain.space;

import java.util.List;

/**
 * 空间信息的内容（mediaObject）
 */
public class MediaObjectDomain {
	private String mediaId;
	/**
	 * A free-text type code. The video flag and path in GTSpaceDBModel are separate columns, not
	 * derived from it.
	 */
	private String mediaType;
	private String text;
	/**
	 * A list of ThumbImageDomain. The local row has no list column, so this must be packed into
	 * one String before storing and parsed back after loading.
	 */
	private List<ThumbImageDomain> thumbImages;
	private String mediaUrl;
	private String description;
	private String categoryId;
	private String categoryName;

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getMediaType() {
		return mediaType;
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

	public List<ThumbImageDomain> getThumbImages() {
		return thumbImages;
	}

	public void setThumbImages(List<ThumbImageDomain> thumbImages) {
		this.thumbImages = thumbImages;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
