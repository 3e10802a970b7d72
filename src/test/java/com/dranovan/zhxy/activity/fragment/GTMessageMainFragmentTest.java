/*
 * Tests for the message list on MainActivity. start() logs in, saves any given local rows, builds
 * the activity and waits until the server's "作业" row is listed, which shows the remote load has
 * merged. rows() reads message models back from adapter positions, and at() turns a name into its
 * adapter position. Other helpers read the database through GTMessageBll, long-press a row and
 * pick a dialog entry, simulate pull-to-refresh drags, and pop the next started intent. The
 * controller field is torn down after each test.
 */
package com.dranovan.zhxy.activity.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranovan.zhxy.MainActivity;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.activity.alert.GTMainAddActivity;
import com.dranovan.zhxy.activity.app.GTAppInfoActivity;
import com.dranovan.zhxy.activity.im.GTMessageChatActivity;
import com.dranovan.zhxy.activity.im.GTMessageGroupChatActivity;
import com.dranovan.zhxy.activity.search.SearchAllActivity;
import com.dranovan.zhxy.bll.GTMessageBll;
import com.dranovan.zhxy.bll.GTMessageNoticeBll;
import com.dranovan.zhxy.dbdal.GTMessageDBDal;
import com.dranovan.zhxy.dbmodel.GTMessageModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static com.dranovan.zhxy.TestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GTMessageMainFragmentTest {

    private ActivityController<MainActivity> controller;
    private ListView lv;

    @After
    public void tearDown() {
        // The null check covers a test that fails before setup assigns the controller.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void start(GTMessageModel... local) throws Exception {
        TestSupport.login("wangfang");
        // Local rows are saved before MainActivity is built, so the first load already includes
        // them.
        for (GTMessageModel m : local) new GTMessageDBDal().saveOrUpdate(m);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        lv = ((PullToRefreshListView) controller.get().findViewById(R.id.lv_msgs)).getRefreshableView();
        await(() -> names().contains("作业"));
    }

    /**
     * User id, sender and group are fixed. The type picks what a tap opens: in the tap test, "1"
     * opens a chat with the sender as user id, "2" opens a group chat with the group id, and "3"
     * opens nothing.
     */
    private static GTMessageModel row(String type, String name, long time, int count) {
        GTMessageModel m = new GTMessageModel();
        m.setUserid("T1001");
        m.setType(type);
        m.setName(name);
        m.setSender("P2001");
        m.setGroupid("G1");
        m.setUpdatetime(new Date(time));
        m.setMsgcount(count);
        return m;
    }

    private List<GTMessageModel> rows() {
        List<GTMessageModel> out = new ArrayList<>();
        // Position 0 is skipped and null items are left out, so only message rows remain. at()
        // adds the 1 back.
        for (int i = 1; i < lv.getCount(); i++) if (lv.getItemAtPosition(i) != null) out.add((GTMessageModel) lv.getItemAtPosition(i));
        return out;
    }

    private List<String> names() {
        List<String> out = new ArrayList<>();
        for (GTMessageModel m : rows()) out.add(m.getName());
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int at(String name) {
        // A missing name gives indexOf -1, so at() returns 0, the skipped non-message position.
        return names().indexOf(name) + 1;
    }

    private GTMessageModel stored(String name) {
        // The lookup goes to the database, not the list, so it shows what was persisted. It
        // returns null when no stored row has the name.
        for (GTMessageModel m : new GTMessageBll(app()).getAllMessage()) if (name.equals(m.getName())) return m;
        return null;
    }

    private void longPress(String name, int entry) {
        // The listener is called directly with a null view. The entry is then clicked in the
        // dialog the long-press shows.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, at(name), 0);
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    private static void pull(PullToRefreshListView ptr) {
        // This sends 61 events: ACTION_DOWN at y=20, then ACTION_MOVE every 10 px down to y=620,
        // with each event time equal to its offset. The ACTION_UP at y=620 ends a 600 px downward
        // drag.
        for (int y = 0; y <= 600; y += 10) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(0, y, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 20 + y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 610, MotionEvent.ACTION_UP, 100, 620, 0));
    }

    private static Intent next(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls check the
        // started screens in order.
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void startShowsLocalAndCentreConversationsNewestFirst() throws Exception {
        start(row("1", "李军", 1714065000000L, 0));
        // Rows are ordered newest first, so the local row, with its own update time, sits between
        // the two server rows.
        assertEquals(Arrays.asList("通知", "李军", "作业"), names());
        View homework = lv.getAdapter().getView(at("作业"), null, lv);
        assertEquals("作业", text(homework, R.id.tv_item_msg_name));
        assertEquals("一年级(1)班语文作业已布置", text(homework, R.id.tv_item_msg_content));
        // The homework row starts with an unread count of 1. The local row saved with count 0
        // hides its count view instead.
        assertEquals("1", text(homework, R.id.tv_item_msg_count));
        assertEquals(R.drawable.icon_zy, shadowOf(((ImageView) homework.findViewById(R.id.iv_item_msg_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, lv.getAdapter().getView(at("李军"), null, lv).findViewById(R.id.tv_item_msg_count).getVisibility());
    }

    @Test
    public void pullShowsNewRowsThenEndsWithNoNewMessages() throws Exception {
        start();
        PullToRefreshListView ptr = (PullToRefreshListView) controller.get().findViewById(R.id.lv_msgs);
        // The message is added on the server before the pull, so the refresh has something new.
        // The homework count then reads 2, one more than the 1 shown at start.
        StandInServer.addMessage("T1001", "作业", "明天交口算本");
        pull(ptr);
        await(() -> "明天交口算本".equals(rows().get(0).getContent()));
        assertFalse(ptr.isRefreshing());
        assertEquals(2, rows().get(0).getMsgcount());

        // Toasts are reset so awaitToast cannot match a toast from before this pull.
        ShadowToast.reset();
        pull(ptr);
        // Right after the second pull the list is refreshing, because the answer has not arrived
        // yet. The no-new-messages toast comes with the end of the refresh.
        assertTrue(ptr.isRefreshing());
        awaitToast("没有新的消息");
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void tapOpensByTypeAndClearsTheUnreadCount() throws Exception {
        start(row("1", "李军", 1714065000000L, 2), row("2", "家委会", 1714064000000L, 0), row("3", "成绩", 1714063000000L, 1));
        lv.performItemClick(null, at("李军"), 0);
        Intent chat = next(GTMessageChatActivity.class);
        assertEquals("P2001", chat.getStringExtra(GTMessageChatActivity.EXTRA_USERID));
        assertEquals("李军", chat.getStringExtra(GTMessageChatActivity.EXTRA_USERNAME));

        lv.performItemClick(null, at("家委会"), 0);
        assertEquals("G1", next(GTMessageGroupChatActivity.class).getStringExtra(GTMessageGroupChatActivity.EXTRA_GROUPID));

        lv.performItemClick(null, at("作业"), 0);
        Intent info = next(GTAppInfoActivity.class);
        assertEquals("作业", info.getStringExtra("bussType"));
        assertEquals("作业", info.getStringExtra("bussTypeName"));
        // Opening the app-info row also clears that row's stored unread count.
        assertEquals(0, stored("作业").getMsgcount());

        lv.performItemClick(null, at("成绩"), 0);
        // A tap on position 0 follows the "成绩" tap. The null intent shows that neither tap started
        // a screen, yet the "成绩" row's stored count is still cleared.
        lv.performItemClick(null, 0, 0);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(0, stored("成绩").getMsgcount());
    }

    @Test
    public void markReadClearsTheCountHereAndOnTheServer() throws Exception {
        start();
        longPress("作业", R.id.tv_msg_bjyd);
        awaitToast("标记成功");
        assertEquals(0, stored("作业").getMsgcount());
        // The list is fetched from the server again, and the homework count stays 0, so the
        // mark-read reached the server. The notice row keeps its count of 1 because only the
        // homework row was marked.
        assertTrue(new GTMessageNoticeBll(app()).getMsgNoticeListFromRemote());
        assertEquals(0, stored("作业").getMsgcount());
        assertEquals(1, stored("通知").getMsgcount());

        // With the server stopped, the next mark-read gets no answer and shows the retry toast.
        StandInServer.stop();
        longPress("通知", R.id.tv_msg_bjyd);
        awaitToast("标记失败，请重试");
    }

    @Test
    public void deleteRemovesTheRowHereAndOnTheServer() throws Exception {
        start(row("1", "李军", 1714065000000L, 0));
        longPress("作业", R.id.tv_msg_del);
        awaitToast("删除成功");
        assertFalse(names().contains("作业"));
        assertNull(stored("作业"));
        assertTrue(new GTMessageNoticeBll(app()).getMsgNoticeListFromRemote());
        // A fresh remote fetch does not bring the deleted row back, so the delete was applied on
        // the server as well.
        assertNull(stored("作业"));

        StandInServer.stop();
        longPress("通知", R.id.tv_msg_del);
        awaitToast("删除失败，请重试");
        // A failed delete leaves the row in the list.
        assertTrue(names().contains("通知"));
        longPress("李军", R.id.tv_msg_del);
        // The list lays out while the delete's answer waits for the main thread.
        while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
        // The list is measured and laid out at 480×800 while the answer to the local row's delete
        // is still queued, so the adapter serves views just before that row goes away.
        lv.requestLayout();
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        awaitToast("删除成功");
        // Only the notice row remains: the homework row was deleted earlier in this test, and the
        // local row goes now.
        assertEquals(Arrays.asList("通知"), names());
    }

    @Test
    public void addButtonAndSearchBarOpenTheirScreens() throws Exception {
        start();
        // The add button and the search bar each start exactly one screen, checked in order
        // through next().
        controller.get().findViewById(R.id.iv_add).performClick();
        next(GTMainAddActivity.class);
        controller.get().findViewById(R.id.ll_search).performClick();
        next(SearchAllActivity.class);
    }
}
