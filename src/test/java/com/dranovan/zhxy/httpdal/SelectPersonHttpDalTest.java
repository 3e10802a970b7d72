/*
 * Tests SelectPersonHttpDal's lookups for choosing people. Schools, grades, courses and teachers
 * are queried step by step, each with the previous step's codes, and department and class groups
 * come with their members. Helpers flatten the returned domain lists into strings, so one
 * assertEquals checks both content and order.
 */
package com.dranovan.zhxy.httpdal;

import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.domain.contact.CourseDomain;
import com.dranovan.zhxy.domain.contact.GroupByUserListDomain;
import com.dranovan.zhxy.domain.contact.PersonDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SelectPersonHttpDalTest {

    /**
     * The access_token stored in the app by login.
     */
    private static String token() {
        return (String) ((DcAndroidContext) app()).getParam("access_token");
    }

    private static String orgs(List<CourseDomain> list) {
        List<String> out = new ArrayList<>();
        for (CourseDomain c : list) out.add(c.getOrgCode() + ":" + c.getOrgName());
        return out.toString();
    }

    private static String groups(List<GroupByUserListDomain> list) {
        StringBuilder out = new StringBuilder();
        for (GroupByUserListDomain g : list) {
            out.append(g.getGroupName()).append('[');
            // Each member is written as id, space, name and semicolon inside its group's brackets;
            // an empty group shows [].
            for (PersonDomain p : g.getUserList()) out.append(p.getIdenId()).append(' ').append(p.getIdenName()).append(';');
            out.append(']');
        }
        return out.toString();
    }

    @Test
    public void schoolsGradesCoursesAndTeachersChainDown() throws Exception {
        TestSupport.login("wangfang");
        SelectPersonHttpDal dal = new SelectPersonHttpDal();
        assertEquals("[S01:实验小学, S02:第二小学]", orgs(dal.getChildOrgs(token())));
        assertEquals("[G1:一年级, G2:二年级]", orgs(dal.getGrades(token(), "S01")));
        assertEquals("[K01:语文, K02:数学]", orgs(dal.getCourses(token(), "S01", "G1")));
        // Teachers of course K02 come back as bare identity ids.
        assertEquals("[T1002]", dal.getTeachers(token(), "S01", "G1", "K02").toString());
    }

    @Test
    public void departmentsAndClassesComeWithTheirMembers() throws Exception {
        TestSupport.login("wangfang");
        SelectPersonHttpDal dal = new SelectPersonHttpDal();
        assertEquals("语文组[T1001 王芳老师;]数学组[T1002 赵磊老师;]", groups(dal.getPersonGroupMembers(token()).getGroups()));
        // A class without students still appears, with an empty member list.
        assertEquals("一年级(1)班[S3001 陈曦;S3002 刘洋;]二年级(1)班[]", groups(dal.getAllStudents(token())));
    }

    @Test
    public void refusedOrUnansweredRequestsGiveNull() throws Exception {
        TestSupport.fresh();
        SelectPersonHttpDal dal = new SelectPersonHttpDal();
        // The first pass sends an unknown token to a running server. stop() then closes the
        // server, so the second pass gets no answer; both passes must give null.
        for (int i = 0; i < 2; i++) {
            assertNull(dal.getChildOrgs("bad"));
            assertNull(dal.getGrades("bad", "S01"));
            assertNull(dal.getCourses("bad", "S01", "G1"));
            assertNull(dal.getTeachers("bad", "S01", "G1", "K01"));
            assertNull(dal.getPersonGroupMembers("bad"));
            assertNull(dal.getAllStudents("bad"));
            StandInServer.stop();
        }
    }
}
