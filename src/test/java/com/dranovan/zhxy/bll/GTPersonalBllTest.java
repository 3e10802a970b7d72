/*
 * Checks GTPersonalBll: a remote read of a person saves a local row, with a sized head image and a
 * list of phone numbers. A forced read replaces that row with the server's answer, while an
 * unforced read keeps the stored row. With no server a forced read falls back to the local row,
 * and an id with no local row gives null.
 */
package com.dranovan.zhxy.bll;

import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.dbmodel.GTPersonalInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GTPersonalBllTest {

    @Test
    public void remoteReadIsSavedLocallyWithSizedHeadAndPhones() throws Exception {
        TestSupport.login("wangfang");
        GTPersonalBll bll = new GTPersonalBll(app());
        // Nothing is stored locally before the first remote read.
        assertNull(bll.getPersonInfoLocal("P2001"));
        GTPersonalInfoModel p = bll.getPersonInfo("P2001", false);
        assertEquals("李军(陈曦家长)", p.getNickName());
        // The head image address gains a scale=LARGE query when saved.
        assertEquals("http://203.0.113.10/zhxy-resource-web/public/file/head.png?scale=LARGE&pi", p.getHeadImg());
        assertEquals("实验小学", p.getOrgName());
        assertEquals("1", p.getRelationStatus());
        assertEquals("李军", bll.getPersonInfoLocal("P2001").getTrueName());
        // The phone numbers come back as a list from the stored row.
        assertEquals(Arrays.asList("13800000002", "13900000002"), bll.getPhoneNumsById("P2001"));
    }

    @Test
    public void forcedReadReplacesTheLocalRowAndFallsBackToItWithNoAnswer() throws Exception {
        TestSupport.login("wangfang");
        GTPersonalBll bll = new GTPersonalBll(app());
        assertEquals("1", bll.getPersonInfo("P2001", true).getRelationStatus());
        new GTFriendBll(app()).deleteFriend("P2001");
        // After the friend is deleted, an unforced read still returns the stored relation status
        // of 1.
        assertEquals("1", bll.getPersonInfo("P2001", false).getRelationStatus());
        assertEquals("-1", bll.getPersonInfo("P2001", true).getRelationStatus());
        // A forced read returns -1 from the server and writes it to the local row.
        assertEquals("-1", bll.getPersonInfoLocal("P2001").getRelationStatus());

        StandInServer.stop();
        assertNull(bll.getPersonInfoRemote("P2001"));
        // With no server the remote read is null, so the forced read falls back to the stored -1;
        // an id never stored gives null.
        assertEquals("-1", bll.getPersonInfo("P2001", true).getRelationStatus());
        assertNull(bll.getPersonInfo("T1002", true));
    }
}
