/*
 * Flat record pairing an organisation, whose level is given by orgType, with a course id and name.
 * Every field is a String, and nothing ties the course fields to the org fields or checks either
 * for null.
 */
package com.dranovan.zhxy.domain.contact;

/**
 * 学校、年级、课程
 */
public class CourseDomain {
	private String orgCode;
	private String orgName;
	/**
	 * Free text; the values that mark one organisation level from another are not defined in this
	 * class.
	 */
	private String orgType;
	private String courseId;
	private String courseName;

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
}
