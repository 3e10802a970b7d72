/*
 * Local row recording that one person liked one space post, stored per account through userid. The
 * liker's headImg, idenId and idenName match PersonDomain's fields.
 */
package com.dranovan.zhxy.dbmodel.space;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 空间的赞
 */
@Table(name = "GTZanDBModel")
public class GTZanDBModel {
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "userid")
	private String userid;
	/**
	 * A String key back to GTSpaceDBModel.spaceInfoid, which is a long, so matching the two needs
	 * a conversion.
	 */
	@Column(name = "spaceInfoid")
	private String spaceInfoid;
	@Column(name = "headImg")
	private String headImg;
	@Column(name = "idenId")
	private String idenId;
	@Column(name = "idenName")
	private String idenName;
	/**
	 * Only an update time is kept; unlike the comment row, there is no creation-time column.
	 */
	@Column(name = "updatetime")
	private Date updatetime;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSpaceInfoid() {
		return spaceInfoid;
	}

	public void setSpaceInfoid(String spaceInfoid) {
		this.spaceInfoid = spaceInfoid;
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

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}
}
