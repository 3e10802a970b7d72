/*
 * Checks that ManageService, once started, brings new messages into the local message store. It
 * also checks that MainActivity's message list shows a message added on the server while the
 * activity is open, without a pull to refresh.
 */
package com.dranovan.zhxy.service;

import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;

import com.dranovan.zhxy.MainActivity;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.bll.GTMessageBll;
import com.dranovan.zhxy.dbmodel.GTMessageModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.await;

@RunWith(RobolectricTestRunner.class)
public class ManageServiceTest {

    @Test
    public void newMessagesReachTheMessageListWithoutARefresh() throws Exception {
        TestSupport.login("wangfang");
        // Flags 0 and start id 1; the service keeps running until destroy() below.
        ServiceController<ManageService> service = Robolectric.buildService(ManageService.class).create().startCommand(0, 1);
        await(() -> !new GTMessageBll(TestSupport.app()).getAllMessage().isEmpty());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PullToRefreshListView list = main.get().findViewById(R.id.lv_msgs);
        // ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers.
        // The wrapped adapter holds only the message rows.
        Adapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        await(() -> shows(rows, "周五下午召开家长会"));
        // Adds a message for T1001 on the server while the list is already showing.
        StandInServer.addMessage("T1001", "通知", "明天上午开运动会");
        await(() -> shows(rows, "明天上午开运动会"));
        service.destroy();
        main.pause().stop().destroy();
    }

    private static boolean shows(Adapter rows, String content) {
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are GTMessageModel items and are matched on their content text.
            if (content.equals(((GTMessageModel) rows.getItem(i)).getContent())) return true;
        }
        return false;
    }
}
