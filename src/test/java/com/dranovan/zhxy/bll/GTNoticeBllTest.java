/*
 * Checks GTNoticeBll: syncing dynamics from the server into local notices, keeping ignore flags
 * across syncs and without a server, paging local notices by create time, clearing new flags,
 * deleting, and formatting notice times. sync() starts the background sync and waits on the what
 * field, which its handler sets on the main looper. synced() prepares a reply from a second
 * account and then logs in as the first, so each test starts from the same three notices.
 */
package com.dranovan.zhxy.bll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranovan.baselib.util.DcDateUtils;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.dbdal.GTNoticeDBDal;
import com.dranovan.zhxy.dbmodel.GTNoticeDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static com.dranovan.zhxy.TestSupport.await;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GTNoticeBllTest {

    /**
     * Written by the handler on the main looper and read by the await loop in sync().
     */
    private int what;

    private List<GTNoticeDBModel> sync(GTNoticeBll bll) {
        // Reset first so a value left from an earlier sync cannot end the wait.
        what = 0;
        bll.syncLocalDynamicData(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                what = msg.what;
            }
        });
        // The sync is done once the handler has received what 12.
        await(() -> what == 12);
        return bll.getNoticeListAllIgnoreData();
    }

    /** Name, type and an x when ignored, each notice of the list. */
    private static String names(List<GTNoticeDBModel> list) {
        // For example a reply of type 3 that is ignored becomes "评论回复3x ".
        StringBuilder b = new StringBuilder();
        for (GTNoticeDBModel n : list) b.append(n.getName()).append(n.getBusinessTypetype()).append(n.isIgnore() ? "x " : " ");
        return b.toString();
    }

    /** zhaolei replies on wangfang's space; wangfang logs in and syncs: a like, a comment and that reply. */
    private GTNoticeBll synced() throws Exception {
        TestSupport.login("zhaolei");
        // The second account replies to a comment on the first account's space, so the first has a
        // reply waiting.
        new GTSpaceBll(app()).replyComment("101", "不客气", "1001");
        // doLogin returns 1 when the login succeeds.
        assertEquals(1, new GTLoginBll(app()).doLogin("wangfang", TestSupport.PASSWORD, "", "Login"));
        GTNoticeBll bll = new GTNoticeBll(app());
        sync(bll);
        return bll;
    }

    @Test
    public void syncConvertsTheDynamicsAndKeepsIgnoreFlags() throws Exception {
        GTNoticeBll bll = synced();
        List<GTNoticeDBModel> all = bll.getNoticeListAllIgnoreData();
        // Notices come in the order reply, comment, like, with business types 3, 3 and 2.
        assertEquals("评论回复3 评论3 赞2 ", names(all));
        GTNoticeDBModel r = all.get(0);
        assertEquals(Arrays.asList("T1002", "赵磊老师", "不客气", "T1001", "101", "今天的春游照片", "http://203.0.113.10/zhxy-resource-web/public/file/start.png"),
                Arrays.asList(r.getIdenId(), r.getIdenName(), r.getContent(), r.getUserid(), r.getSourceid(), r.getSourceContent(), r.getNoticeimg()));

        bll.updateIgnore(all.get(2));
        // Ignoring the like and syncing again keeps its flag, and the count of notices drops to 2
        // because ignored ones are left out.
        assertEquals("评论回复3 评论3 赞2x ", names(sync(bll)));
        assertEquals(2, bll.getNoticeCount());
        StandInServer.stop();
        // With no server the sync still finishes and the local list and flags are unchanged.
        assertEquals("评论回复3 评论3 赞2x ", names(sync(bll)));
    }

    @Test
    public void localNoticesPageClearNewFlagsAndDelete() throws Exception {
        GTNoticeBll bll = synced();
        assertEquals(3, bll.getNoticeNewListData().size());
        // Reading the new notices clears their new flag, so a second read is empty.
        assertTrue(bll.getNoticeNewListData().isEmpty());

        // A locally saved notice with a link address and a fixed create time, older than the
        // synced ones.
        GTNoticeDBModel link = new GTNoticeDBModel();
        link.setUserid("T1001");
        link.setName("通知");
        link.setLinkAddr("http://203.0.113.10/notice/1");
        link.setCreatetime(new Date(1714020000000L));
        new GTNoticeDBDal().saveAllData(Arrays.asList(link));
        List<GTNoticeDBModel> all = bll.getNoticeListAllIgnoreData();
        // After adding the link, index 1 is the comment, which the pages below then leave out.
        bll.updateIgnore(all.get(1));

        // A time of 0 starts at the newest notice; passing the create time of a page's last row
        // gives the next, older page.
        List<GTNoticeDBModel> page = bll.getMoreNotice(0, 2);
        assertEquals("评论回复3 赞2 ", names(page));
        page = bll.getMoreNotice(page.get(1).getCreatetime().getTime(), 2);
        assertEquals("通知null ", names(page));
        // A notice with a link address reads back as a link; the synced reply does not.
        assertTrue(page.get(0).isLinkUrl());
        assertFalse(bll.getMoreNotice(0, 1).get(0).isLinkUrl());

        assertEquals(3, bll.getNoticeCount());
        bll.deleteNotice(all.get(0).getId());
        // Deleting by id drops the notice from the count but not from the full list;
        // deleteNotice() with no id empties the list.
        assertEquals(3, bll.getNoticeListAllIgnoreData().size());
        assertEquals(2, bll.getNoticeCount());
        bll.deleteNotice();
        assertTrue(bll.getNoticeListAllIgnoreData().isEmpty());
    }

    @Test
    public void addTimeShowsTodayThisWeekOrTheFullDate() throws Exception {
        TestSupport.fresh();
        GTNoticeBll bll = new GTNoticeBll(app());
        Calendar c = Calendar.getInstance();
        // A time today shows 上午 or 下午 with the 24-hour clock, e.g. 15:05 gives 下午15:05.
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 5);
        assertEquals("上午09:05", bll.getAddTime(c.getTime()));
        c.set(Calendar.HOUR_OF_DAY, 15);
        assertEquals("下午15:05", bll.getAddTime(c.getTime()));
        boolean monday = c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) c.add(Calendar.DATE, -1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 1);
        Calendar otherDay = (Calendar) c.clone();
        otherDay.add(Calendar.DATE, monday ? 1 : 0);
        assertEquals(monday ? "星期二 00:01" : "星期一 00:01", bll.getAddTime(otherDay.getTime()));
        c.add(Calendar.MINUTE, -2);
        // Two minutes before Monday 00:01 is the previous Sunday at 23:59, outside this week, so
        // the full date is shown.
        assertEquals(DcDateUtils.toString(c.getTime(), "yyyy年MM月dd日") + " 23:59", bll.getAddTime(c.getTime()));
        assertEquals("", bll.getAddTime(null));
    }
}
