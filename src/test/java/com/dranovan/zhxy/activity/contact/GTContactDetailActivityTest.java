/*
 * Tests the contact detail screen. The first test checks the name and organisation line it shows
 * and the extras it passes to the chat settings screen. The second follows a friend request from
 * the settings through the request screen. It then checks that the relation status the detail
 * screen passes on moves from -1 to 0 once it comes back.
 */
package com.dranovan.zhxy.activity.contact;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GTContactDetailActivityTest {

    @Test
    public void showsThePersonAndOpensChatSettingsWithTheRelation() throws Exception {
        TestSupport.login("wangfang");
        Intent i = new Intent(app(), GTContactDetailActivity.class).putExtra(GTContactDetailActivity.ACTIVITY_IDENID, "P2001");
        ActivityController<GTContactDetailActivity> c = Robolectric.buildActivity(GTContactDetailActivity.class, i).setup();
        GTContactDetailActivity a = c.get();
        TextView name = a.findViewById(R.id.txtNickName);
        // The name arrives asynchronously, so the test waits for non-empty text before reading it.
        TestSupport.await(() -> name.getText().length() > 0);
        assertEquals("李军(陈曦家长)", name.getText().toString());
        assertEquals("家长[实验小学]", ((TextView) a.findViewById(R.id.txtInfo)).getText().toString());

        TestSupport.click(a.findViewById(R.id.rlyt_contact_detail_chatsetting));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GTContactDetailChatSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P2001", next.getStringExtra("identityId"));
        // The relation status travels as a string extra; "1" is the state whose settings button
        // removes the friend.
        assertEquals("1", next.getStringExtra(GTContactDetailChatSettingActivity.RELATIONSTATUS));
        assertEquals("聊天设置", next.getStringExtra(BaseActivity.EXTRA_TITLE));
        c.pause().stop().destroy();
    }

    @Test
    public void aRequestSentFromTheSettingsIsPendingWhenTheScreenComesBack() throws Exception {
        TestSupport.login("wangfang");
        Intent i = new Intent(app(), GTContactDetailActivity.class).putExtra(GTContactDetailActivity.ACTIVITY_IDENID, "S3002");
        ActivityController<GTContactDetailActivity> c = Robolectric.buildActivity(GTContactDetailActivity.class, i).setup();
        GTContactDetailActivity a = c.get();
        View setting = a.findViewById(R.id.rlyt_contact_detail_chatsetting);
        TestSupport.await(() -> ((TextView) a.findViewById(R.id.txtNickName)).getText().length() > 0);
        TestSupport.click(setting);
        // Pausing and stopping stands for the detail screen going to the background while settings
        // are open, so restart later runs its return path.
        c.pause().stop();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("-1", next.getStringExtra(GTContactDetailChatSettingActivity.RELATIONSTATUS));
        // The settings screen is built from the very intent the detail screen sent, and it leads
        // to the request screen the same way.
        GTContactDetailChatSettingActivity s = Robolectric.buildActivity(GTContactDetailChatSettingActivity.class, next).setup().get();
        TestSupport.click(s.findViewById(R.id.tv_contact_detail_chatsetting));
        GTMyFriendAddRequestActivity r = Robolectric.buildActivity(GTMyFriendAddRequestActivity.class,
                shadowOf(s).getNextStartedActivity()).setup().get();
        TestSupport.await(() -> ((TextView) r.findViewById(R.id.txtNickName)).getText().length() > 0);
        TestSupport.click(r.findViewById(R.id.btn_contact_sendmessage));
        // The request screen closes once the request is sent, so waiting for that means the
        // request has gone out.
        TestSupport.await(r::isFinishing);

        c.restart();
        // Clicks until an intent with status 0 appears, because the refreshed relation arrives
        // asynchronously after restart. Each get also removes any older intent, so earlier clicks
        // carrying -1 are discarded.
        TestSupport.await(() -> {
            setting.performClick();
            Intent again = shadowOf(a).getNextStartedActivity();
            return again != null && "0".equals(again.getStringExtra(GTContactDetailChatSettingActivity.RELATIONSTATUS));
        });
        c.pause().stop().destroy();
    }
}
