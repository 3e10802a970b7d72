/*
 * Robolectric tests for the friend-request screen. start() opens the screen for an identity id and
 * waits until the loaded display name appears. send() taps send, checks the result text, and
 * checks that the screen finishes no earlier than two seconds after the tap. The fields c and a
 * hold the current screen, so send must follow a start. start replaces them, which lets one test
 * open the screen twice. The relation code is read with relation() from
 * GTContactDetailChatSettingActivityTest.
 */
package com.dranovan.zhxy.activity.contact;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.bll.GTContactBll;
import com.dranovan.zhxy.bll.GTLogBll;
import com.dranovan.zhxy.bll.GTPersonalBll;
import com.dranovan.zhxy.dbmodel.GTContactModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static com.dranovan.zhxy.activity.contact.GTContactDetailChatSettingActivityTest.relation;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GTMyFriendAddRequestActivityTest {

    private ActivityController<GTMyFriendAddRequestActivity> c;
    private GTMyFriendAddRequestActivity a;

    private void start(String idenId, String name) {
        // ACTIVITY_FIRST is "C" here, and the second test expects the saved contact's first spell
        // letter to be that same "C".
        Intent i = new Intent(app(), GTMyFriendAddRequestActivity.class).putExtra("identityId", idenId)
                .putExtra(GTContactDetailActivity.ACTIVITY_FIRST, "C");
        a = (c = Robolectric.buildActivity(GTMyFriendAddRequestActivity.class, i).setup()).get();
        TextView shown = a.findViewById(R.id.txtNickName);
        // The name arrives asynchronously, so await polls until the text is non-empty; comparing
        // at once would see an empty view.
        TestSupport.await(() -> shown.getText().length() > 0);
        assertEquals(name, shown.getText().toString());
    }

    /** Sends, checks the result text and that the screen closes 2 s later. */
    private void send(String result) {
        // The time is taken before the click, so the 2000 ms check covers the whole span from the
        // tap to finishing.
        long sent = System.currentTimeMillis();
        a.findViewById(R.id.btn_contact_sendmessage).performClick();
        TextView shown = a.findViewById(R.id.tv_newfriend_touming);
        TestSupport.await(() -> shown.getText().length() > 0);
        assertEquals(result, shown.getText().toString());
        TestSupport.await(a::isFinishing);
        assertTrue(System.currentTimeMillis() - sent >= 2000);
        // Every use of a screen ends with send, so the controller is torn down here rather than in
        // an @After method.
        c.pause().stop().destroy();
    }

    @Test
    public void loadsThePersonAndSendsTheRequest() throws Exception {
        TestSupport.login("wangfang");
        start("S3002", "刘洋");
        assertEquals("学生[实验小学]", ((TextView) a.findViewById(R.id.txtInfo)).getText().toString());
        ((EditText) a.findViewById(R.id.edit_contact_newfriendmessage)).setText("我是王老师");
        send("已发送");
        // After a one-sided request the relation code stays "0". In the next test, where the other
        // side had already asked, it becomes "1".
        assertEquals("0", relation("S3002"));
    }

    @Test
    public void whenTheOtherHadAskedTheyBecomeFriendsAndAreSavedLocally() throws Exception {
        TestSupport.login("wangfang");
        start("S3001", "陈曦");
        send("添加好友成功");
        assertEquals("1", relation("S3001"));
        List<GTContactModel> saved = new GTContactBll(app()).getContactsByName("陈曦", 0);
        assertEquals(1, saved.size());
        GTContactModel m = saved.get(0);
        assertEquals("S3001", m.getIdenId());
        assertEquals("friends", m.getOrgTypeName());
        assertEquals("C", m.getFirstSpellLetter());
        // The saved contact's update time must equal the logcontacttime log entry's update time.
        assertEquals(new GTLogBll(app()).getModelByName("logcontacttime").getUpdatetime(), m.getUpdatetime());
    }

    @Test
    public void refusalShowsTheStandInsTextAndNoAnswerShowsNetworkError() throws Exception {
        TestSupport.login("wangfang");
        start("P2001", "李军(陈曦家长)");
        ImageView head = a.findViewById(R.id.imgHead);
        // A drawable whose created-from resource id is -1 was not made from a resource, so this
        // waits until a loaded head image has replaced the resource placeholder.
        TestSupport.await(() -> shadowOf(head.getDrawable()).getCreatedFromResId() == -1);
        send("你们已经是好友");

        // The person info is fetched while the server still answers, so the second start can show
        // the name after StandInServer.stop(). The send then gets no answer and shows the network
        // error text.
        new GTPersonalBll(app()).getPersonInfo("S3002", true);
        StandInServer.stop();
        start("S3002", "刘洋");
        send("网络错误");
    }
}
