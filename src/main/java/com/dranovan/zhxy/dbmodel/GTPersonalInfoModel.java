package com.dranovan.zhxy.dbmodel;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 联系人详细信息
 */
@Table(name = "GTPersonalInfoModel")
public class GTPersonalInfoModel {
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	/**
	 * The person this row describes; paired with userid it is the lookup key, passed to getData as
	 * identityId.
	 */
	@Column(name = "personalId")
	private String personalId;
	/**
	 * Account that owns this copy, so the same person may be stored once per account.
	 */
	@Column(name = "userid")
	private String userid;
	@Column(name = "headImg")
	private String headImg;
	@Column(name = "nickName")
	private String nickName;
	@Column(name = "sign")
	private String sign;
	@Column(name = "trueName")
	private String trueName;
	@Column(name = "idenType")
	private String idenType;
	@Column(name = "idenTypeName")
	private String idenTypeName;
	@Column(name = "orgName")
	private String orgName;
	@Column(name = "email")
	private String email;
	@Column(name = "userName")
	private String userName;
	/**
	 * mobile through mobile3 are read in that order by getPhoneNumsById, which keeps only
	 * non-empty values.
	 */
	@Column(name = "mobile")
	private String mobile;
	@Column(name = "mobile1")
	private String mobile1;
	@Column(name = "mobile2")
	private String mobile2;
	@Column(name = "mobile3")
	private String mobile3;
	@Column(name = "topOrgName")
	private String topOrgName;
	/**
	 * This and the following flag columns are stored as text rather than boolean, so comparisons
	 * must use the string values the caller assigns.
	 */
	@Column(name = "mobPlubicFlag")
	private String mobPlubicFlag;
	/**
	 * A String column set directly by callers; this class does not compute it from the four mobile
	 * fields.
	 */
	@Column(name = "mobileCount")
	private String mobileCount;
	@Column(name = "contactFlag")
	private String contactFlag;
	@Column(name = "ssqFlag")
	private String ssqFlag;
	@Column(name = "bjqFlag")
	private String bjqFlag;
	@Column(name = "qlFlag")
	private String qlFlag;
	@Column(name = "areaCode")
	private String areaCode;
	/**
	 * Stored as text; it has both a getter and a setter, unlike the flag columns above.
	 */
	@Column(name = "relationStatus")
	private String relationStatus;
	/**
	 * createtime and updatetime have setters only, so this class never returns them.
	 */
	@Column(name = "createtime")
	private Date createtime;
	@Column(name = "updatetime")
	private Date updatetime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPersonalId() {
		return personalId;
	}

	public void setPersonalId(String personalId) {
		this.personalId = personalId;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public void setIdenType(String idenType) {
		this.idenType = idenType;
	}

	public String getIdenTypeName() {
		return idenTypeName;
	}

	public void setIdenTypeName(String idenTypeName) {
		this.idenTypeName = idenTypeName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile1() {
		return mobile1;
	}

	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
	}

	public String getMobile2() {
		return mobile2;
	}

	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}

	public String getMobile3() {
		return mobile3;
	}

	public void setMobile3(String mobile3) {
		this.mobile3 = mobile3;
	}

	public void setTopOrgName(String topOrgName) {
		this.topOrgName = topOrgName;
	}

	public void setMobPlubicFlag(String mobPlubicFlag) {
		this.mobPlubicFlag = mobPlubicFlag;
	}

	public void setMobileCount(String mobileCount) {
		this.mobileCount = mobileCount;
	}

	public void setContactFlag(String contactFlag) {
		this.contactFlag = contactFlag;
	}

	public void setSsqFlag(String ssqFlag) {
		this.ssqFlag = ssqFlag;
	}

	public void setBjqFlag(String bjqFlag) {
		this.bjqFlag = bjqFlag;
	}

	public void setQlFlag(String qlFlag) {
		this.qlFlag = qlFlag;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getRelationStatus() {
		return relationStatus;
	}

	public void setRelationStatus(String relationStatus) {
		this.relationStatus = relationStatus;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}
}
