/*
 * One named contact group and its members as PersonDomain entries. userList may be null or empty,
 * and nothing stops one person from appearing in several groups.
 */
package com.dranovan.zhxy.domain.contact;

import java.util.List;

/**
 * 分组及其成员
 */
public class GroupByUserListDomain {
	private String groupName;
	private List<PersonDomain> userList;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<PersonDomain> getUserList() {
		return userList;
	}

	public void setUserList(List<PersonDomain> userList) {
		this.userList = userList;
	}
}
