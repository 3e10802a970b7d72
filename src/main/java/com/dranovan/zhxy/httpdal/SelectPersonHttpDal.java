/*
 * Wraps a cascade of selection lookups: schools, then grades for chosen org codes, then courses
 * for orgs and grade types, then teachers for all three, plus contact groups and the full student
 * list. Each method puts the access token and filters into xUtils RequestParams, runs a blocking
 * GET or POST, and parses the result with fastjson only when the code equals
 * Consts.JSON_RESULT_SUCCESS. Grade and course lists are rewritten so that orgCode, and for
 * courses orgName, hold each level's own identifier and name. Any failure returns null, never an
 * empty list, so callers must check.
 */
package com.dranovan.zhxy.httpdal;

import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.domain.JsonObjectResult;
import com.dranovan.zhxy.domain.PersonSelectOrgGroupDomain;
import com.dranovan.zhxy.domain.contact.CourseDomain;
import com.dranovan.zhxy.domain.contact.GroupByUserListDomain;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Stateless, so one instance can be shared; every call blocks until the server answers.
 */
public class SelectPersonHttpDal {
	/** 
	* @Title: getChildOrgs 
	* @Description: 获取所有的学校 
	* @param @param access_token
	* @param @return
	* @return List<CourseDomain>
	 */
	public List<CourseDomain> getChildOrgs(String access_token)
	{

		String url = Consts.ACTION_SELECT_PERSON_GET_SCHOOLS;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);

		JsonObjectResult jsresult = null;
		List<CourseDomain> depts = null;
		
		try
		{
			jsresult = x.http().getSync(params, JsonObjectResult.class);

			// Calling equals on the constant tolerates a null code, but a null jsresult throws
			// inside the try. The catch then leaves depts null.
			if (Consts.JSON_RESULT_SUCCESS.equals(jsresult.getCode()))
			{
				depts = JSON.parseArray(jsresult.getResult(), CourseDomain.class);
			}
		}
		catch(Throwable throwable)
		{
			throwable.printStackTrace();
		}
		
		return depts;
	}
	/** 
	* @Title: getGrades 
	* @Description: 获取年级 
	* @param @param access_token
	* @param @param orgCodes
	* @param @return
	* @return List<CourseDomain>
	 */
	public List<CourseDomain> getGrades(String access_token,String orgCodes)
	{

		String url = Consts.ACTION_SELECT_PERSON_GET_GRADES;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("orgCodes", orgCodes);
		
		JsonObjectResult jsresult = null;
		List<CourseDomain> depts = null;
		
		try
		{
			jsresult = x.http().getSync(params, JsonObjectResult.class);

			if (Consts.JSON_RESULT_SUCCESS.equals(jsresult.getCode()))
			{
				// If parsing yields null, the loop below throws, and the catch turns that into a
				// null return.
				depts = JSON.parseArray(jsresult.getResult(), CourseDomain.class);
				for(CourseDomain domain:depts)
				{
					// Grades reuse CourseDomain, so copying orgType into orgCode makes any code
					// that reads orgCode get the grade's type value.
					domain.setOrgCode(domain.getOrgType());
				}
			}
		}
		catch(Throwable throwable)
		{
			throwable.printStackTrace();
		}
		
		return depts;
	}
	/** 
	* @Title: getCourses 
	* @Description: 获取课程 
	* @param @param access_token
	* @param @param orgCodes
	* @param @param gradeTypes
	* @param @return
	* @return List<CourseDomain>
	 */
	public List<CourseDomain> getCourses(String access_token,String orgCodes,String gradeTypes)
	{
		String url = Consts.ACTION_SELECT_PERSON_GET_SUBJECT;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("orgCodes", orgCodes);
		params.addBodyParameter("gradeTypes", gradeTypes);
		
		JsonObjectResult jsresult = null;
		List<CourseDomain> courses = null;
		
		try
		{
			jsresult = x.http().getSync(params, JsonObjectResult.class);

			if (Consts.JSON_RESULT_SUCCESS.equals(jsresult.getCode()))
			{
				courses = JSON.parseArray(jsresult.getResult(), CourseDomain.class);
			     
				for(CourseDomain domain:courses)
				{
					// Courses also reuse CourseDomain. Overwriting orgCode and orgName with the
					// course id and name lets the same list handling used for schools show
					// courses.
					domain.setOrgCode(domain.getCourseId());
					domain.setOrgName(domain.getCourseName());
				}
				
			}
		}
		catch(Throwable throwable)
		{
			throwable.printStackTrace();
		}
		
		return courses;
	}
	/** 
	* @Title: getTeachers 
	* @Description: 获取课程老师 
	* @param @param access_token
	* @param @param orgCodes
	* @param @param gradeTypes
	* @param @param courseIds
	* @param @return 
	* @return List<String>
	 */
	public List<String> getTeachers(String access_token,String orgCodes,String gradeTypes,String courseIds)
	{
		String url = Consts.ACTION_SELECT_PERSON_GET_SUBJECT_TEACHER;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("orgCodes", orgCodes);
		params.addBodyParameter("gradeTypes", gradeTypes);
		params.addBodyParameter("courseIds", courseIds);
		
		JsonObjectResult jsresult = null;
		List<String> teachers = null;
		
		try
		{
			jsresult = x.http().getSync(params, JsonObjectResult.class);

			if (Consts.JSON_RESULT_SUCCESS.equals(jsresult.getCode()))
			{
				// Teachers come back as plain strings, not domain objects.
				teachers = JSON.parseArray(jsresult.getResult(), String.class);
			}
		}
		catch(Throwable throwable)
		{
			throwable.printStackTrace();
		}
				
        return teachers;
	}
	/** 
	* @Title: getPersonGroupMembers 
	* @Description: 获取通讯录分组及成员
	* @param @param access_token
	* @param @return
	* @return PersonSelectOrgGroupDomain
	 */
	public PersonSelectOrgGroupDomain getPersonGroupMembers(String access_token)
	{
		RequestParams params = new RequestParams(Consts.ACTION_CONTACT_GET_GROUPS);
		params.addBodyParameter("access_token", access_token);

		JsonObjectResult jsresult = null;
		PersonSelectOrgGroupDomain personSelectOrgGroupDomain=null;
		try
		{
			// Unlike the lookups above, the contact calls use POST.
			jsresult = x.http().postSync(params, JsonObjectResult.class);

			if (Consts.JSON_RESULT_SUCCESS.equals(jsresult.getCode()))
			{
				// The whole result is one object, so parseObject is used here rather than
				// parseArray.
				personSelectOrgGroupDomain =JSON.parseObject(jsresult.getResult(), PersonSelectOrgGroupDomain.class);
			}
		}
		catch(Throwable throwable)
		{
			throwable.printStackTrace();
		}
		
		return personSelectOrgGroupDomain;
	}
	/** 
	* @Title: getAllStudents 
	* @Description: 获取所有学生及家长信息
	* @param @param access_token
	* @param @return
	* @return List<GroupByUserListDomain>
	 */
	public List<GroupByUserListDomain> getAllStudents(String access_token)
	{
		RequestParams params = new RequestParams(Consts.ACTION_CONTACT_GET_ALLSTU);
		params.addBodyParameter("access_token", access_token);

		JsonObjectResult jsresult = null;
		List<GroupByUserListDomain> parents=null;
		try
		{
			jsresult = x.http().postSync(params, JsonObjectResult.class);

			if (Consts.JSON_RESULT_SUCCESS.equals(jsresult.getCode()))
			{
				// Parsed as an array; a non-success code or a thrown error leaves it null.
				parents = JSON.parseArray(jsresult.getResult(), GroupByUserListDomain.class);
			}
		}
		catch(Throwable throwable)
		{
			throwable.printStackTrace();
		}
		return parents;
	}

}
