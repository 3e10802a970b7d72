/*
 * Contact list split into named groups, each a GroupByUserListDomain holding its members. Callers
 * should null-check groups before iterating.
 */
package com.dranovan.zhxy.domain;

import com.dranovan.zhxy.domain.contact.GroupByUserListDomain;

import java.util.List;

/**
 * 通讯录分组
 */
public class PersonSelectOrgGroupDomain {
	private List<GroupByUserListDomain> groups;

	public List<GroupByUserListDomain> getGroups() {
		return groups;
	}

	public void setGroups(List<GroupByUserListDomain> groups) {
		this.groups = groups;
	}
}
