/*
 * Tests the chat settings screen for each relation status passed in its intent. -1 offers adding a
 * friend, 0 withdrawing a request and 1 removing the friend, while the logged-in account itself
 * (2) gets no button. Each action is checked through its toast, whether the screen finishes, and
 * the relation the server then reports. The last test covers the special-focus toggle against the
 * list kept locally and on StandInServer.
 */
package com.dranovan.zhxy.activity.contact;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.bll.GTContactBll;
import com.dranovan.zhxy.bll.GTFriendBll;
import com.dranovan.zhxy.bll.GTPersonalBll;
import com.dranovan.zhxy.bll.GTSpecialFocusBll;
import com.dranovan.zhxy.dbdal.GTSpecialFocusDBDal;
import com.dranovan.zhxy.dbmodel.GTContactModel;
import com.dranovan.zhxy.dbmodel.GTSpecialFocusModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GTContactDetailChatSettingActivityTest {

    /**
     * Controller, activity and action button of the screen opened by the last start call. Each
     * start overwrites them, so the previous screen must be destroyed first.
     */
    private ActivityController<GTContactDetailChatSettingActivity> c;
    private GTContactDetailChatSettingActivity a;
    private TextView button;

    private void start(String idenId, String status, String text) {
        Intent i = new Intent(app(), GTContactDetailChatSettingActivity.class)
                .putExtra("identityId", idenId).putExtra(GTContactDetailChatSettingActivity.RELATIONSTATUS, status);
        a = (c = Robolectric.buildActivity(GTContactDetailChatSettingActivity.class, i).setup()).get();
        button = a.findViewById(R.id.tv_contact_detail_chatsetting);
        // The button text is checked right after setup, so it comes from the intent's status
        // without any network wait.
        assertEquals(text, button.getText().toString());
    }

    private static void awaitToast(String text) {
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String relation(String idenId) {
        // Asks the server, not the local store, for the current relation status.
        return new GTPersonalBll(app()).getPersonInfoRemote(idenId).getRelationStatus();
    }

    @Test
    public void strangerGetsAddFriendWhichOpensTheRequestScreenAndSelfNoButton() throws Exception {
        TestSupport.login("wangfang");
        start("S3002", "-1", "加为好友");
        button.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GTMyFriendAddRequestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S3002", next.getStringExtra("identityId"));
        // The settings screen closes itself after handing over to the request screen.
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        // T1001 is the logged-in account's own identity.
        start("T1001", "2", "");
        assertEquals(View.GONE, button.getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void pendingRequestIsWithdrawnAndARefusalLetsTheButtonWorkAgain() throws Exception {
        TestSupport.login("wangfang");
        start("S3002", "0", "撤回好友申请");
        button.performClick();
        // With no request sent yet, the withdraw fails, shows its failure toast and leaves the
        // screen open.
        awaitToast("网络故障");
        assertFalse(a.isFinishing());
        // Sending a friend message to S3002 puts a pending request on the server for the second
        // withdraw to remove.
        new GTFriendBll(app()).sendFriendMessage("S3002", "你好");
        button.performClick();
        awaitToast("撤回好友关系成功");
        assertTrue(a.isFinishing());
        assertEquals("-1", relation("S3002"));
        c.pause().stop().destroy();
    }

    @Test
    public void friendIsRemovedOnTheStandInAndLocally() throws Exception {
        TestSupport.login("wangfang");
        GTContactModel friend = new GTContactModel();
        friend.setUserid("T1001");
        friend.setIdenId("P2001");
        friend.setIdenName("李军");
        friend.setOrgTypeName("friends");
        // The friend is first saved locally, so the removal can be seen to delete the local
        // contact too.
        new GTContactBll(app()).saveData(friend);
        start("P2001", "1", "解除好友关系");
        button.performClick();
        awaitToast("解除好友关系成功");
        assertTrue(a.isFinishing());
        assertEquals(0, new GTContactBll(app()).getContactsByName("李军", 0).size());
        assertEquals("-1", relation("P2001"));
        c.pause().stop().destroy();
    }

    @Test
    public void specialFocusToggleStartsFromTheListSavedFromTheStandInAndFollowsIt() throws Exception {
        TestSupport.login("wangfang");
        GTSpecialFocusModel old = new GTSpecialFocusModel();
        old.setUserid("T1001");
        old.setIdenId("T1002");
        // A local entry for T1002 that the server's list lacks. After saveSpecialFocusList the
        // toggle is on for P2001 and off for T1002, so the local list follows the server's.
        new GTSpecialFocusDBDal().save(old);
        GTSpecialFocusBll focus = new GTSpecialFocusBll(app());
        focus.saveSpecialFocusList();
        start("P2001", "1", "解除好友关系");
        ToggleButton toggle = a.findViewById(R.id.tbutton_contact_special_focus);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        awaitToast("取消特别关注成功");
        assertFalse(focus.isHaveSpecialFocus("P2001"));
        // Reloading the list from the server after each toggle shows the change was stored there,
        // not only locally.
        focus.saveSpecialFocusList();
        assertFalse(focus.isHaveSpecialFocus("P2001"));
        toggle.performClick();
        awaitToast("特别关注成功");
        assertTrue(focus.isHaveSpecialFocus("P2001"));
        focus.saveSpecialFocusList();
        assertTrue(focus.isHaveSpecialFocus("P2001"));
        c.pause().stop().destroy();

        start("T1002", "1", "解除好友关系");
        toggle = a.findViewById(R.id.tbutton_contact_special_focus);
        assertFalse(toggle.isChecked());
        // With the server stopped the toggle fails, shows its toast and leaves the local list
        // unchanged.
        StandInServer.stop();
        toggle.performClick();
        awaitToast("特别关注失败,请稍后重试!");
        assertFalse(focus.isHaveSpecialFocus("T1002"));
        c.pause().stop().destroy();
    }
}
