package com.dranovan.zhxy.bll;

import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.dbmodel.GTMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GTMessageNoticeBllTest {

    @Test
    public void centreGivesOneRowPerBusinessTypeFlaggedNewOnlyWhenItsTimeChanges() throws Exception {
        TestSupport.login("wangfang");
        GTMessageNoticeBll notice = new GTMessageNoticeBll(app());
        GTMessageBll messages = new GTMessageBll(app());
        assertTrue(notice.getMsgNoticeListFromRemote());
        List<GTMessageModel> rows = messages.getMsgNewData();
        assertEquals(2, rows.size());
        GTMessageModel homework = rows.get(1);
        assertEquals("通知", rows.get(0).getName());
        assertEquals("0", homework.getType());
        assertEquals("作业", homework.getName());
        assertEquals("作业", homework.getBusinesstype());
        assertEquals("一年级(1)班语文作业已布置", homework.getContent());
        assertEquals(1714060000000L, homework.getUpdatetime().getTime());
        assertEquals(1, homework.getMsgcount());
        assertTrue(messages.getMsgNewData().isEmpty());

        assertTrue(messages.updateMessageStatusRead("作业"));
        assertTrue(notice.getMsgNoticeListFromRemote());
        assertTrue(messages.getMsgNewData().isEmpty());
        assertEquals(0, messages.getAllMessage().get(1).getMsgcount());
    }

    @Test
    public void centreRefusesAnUnknownIdentity() throws Exception {
        TestSupport.login("wangfang");
        GTMessageBll messages = new GTMessageBll(app());
        assertTrue(new GTMessageNoticeBll(app()).getMsgNoticeListFromRemote());
        GTMessageModel homework = messages.getAllMessage().get(1);
        ((DcAndroidContext) app()).setParam("identityId", "X0000");
        assertFalse(new GTMessageNoticeBll(app()).getMsgNoticeListFromRemote());
        assertFalse(new GTMessageBll(app()).updateMessageStatusRead("作业"));
        assertFalse(new GTMessageBll(app()).delMessageData(homework));
        assertEquals(2, messages.getAllMessage().size());
    }
}
