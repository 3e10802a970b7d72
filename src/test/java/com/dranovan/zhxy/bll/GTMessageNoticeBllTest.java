/*
 * Shows that once the identity is changed to an unknown one, fetching the notice list, marking
 * messages read and deleting a message all report failure and leave the local messages as they
 * were.
 */
package com.dranovan.zhxy.bll;

import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.dbmodel.GTMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GTMessageNoticeBllTest {

    @Test
    public void centreRefusesAnUnknownIdentity() throws Exception {
        TestSupport.login("wangfang");
        GTMessageBll messages = new GTMessageBll(app());
        // Under a real login the fetch succeeds and fills the local messages, of which the second
        // is kept for the delete below.
        assertTrue(new GTMessageNoticeBll(app()).getMsgNoticeListFromRemote());
        GTMessageModel homework = messages.getAllMessage().get(1);
        ((DcAndroidContext) app()).setParam("identityId", "X0000");
        assertFalse(new GTMessageNoticeBll(app()).getMsgNoticeListFromRemote());
        assertFalse(new GTMessageBll(app()).updateMessageStatusRead("作业"));
        assertFalse(new GTMessageBll(app()).delMessageData(homework));
        // The two stored messages are still there after the failed calls.
        assertEquals(2, messages.getAllMessage().size());
    }
}
