/*
 * Plain holder for one search hit, with a display name, a description, a head image reference, and
 * a type with its id, each in a private field behind an unchecked getter and setter.
 */
package com.dranovan.zhxy.activity.search;

/**
 * 搜索结果：type 为 "contact"、"groupchat"、"app"，typeId 为对应的id
 */
public class SearchAllResultDBModel {
	private String name;
	private String description;
	private String headImg;
	private String type;
	private String typeId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
