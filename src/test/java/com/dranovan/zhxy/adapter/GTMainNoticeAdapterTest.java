/*
 * Checks that GTMainNoticeAdapter builds each row from the notice's type: app notices with a from
 * line and an optional view action, replies, likes and notices with an image. Rows are reused as
 * convertView between types to show that binding resets what the previous type set. The last step
 * goes through the more button and its dialog to show that the ignore entry passes the row's
 * position on to the click listener.
 */
package com.dranovan.zhxy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.bll.GTNoticeBll;
import com.dranovan.zhxy.dbmodel.GTNoticeDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GTMainNoticeAdapterTest {

    /**
     * Gives the visibility constant of the child view, not a boolean.
     */
    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsFollowTheNoticeTypeAndTheIgnoreEntryHandsOnItsPosition() throws Exception {
        TestSupport.fresh();
        // A real activity is used so the adapter's more button can show a dialog.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity a = controller.get();
        // The notices come from fresh test data, and the first gets a sender name so the from line
        // can be checked.
        List<GTNoticeDBModel> notices = new GTNoticeBll(a).getMainNoticeList();
        notices.get(0).setIdenName("王芳老师");
        GTMainNoticeAdapter adapter = new GTMainNoticeAdapter(a, notices);
        View[] clicked = new View[1];
        adapter.setOnClickListener(v -> clicked[0] = v);
        FrameLayout parent = new FrameLayout(a);

        View app = adapter.getView(0, null, parent);
        assertEquals(R.drawable.icon_zy, shadowOf(((ImageView) app.findViewById(R.id.iv_item_head)).getDrawable()).getCreatedFromResId());
        assertEquals("来自王芳老师：作业信息----------", text(app, R.id.tv_item_noticeinfo_app));
        // An app notice without a link hides the action text and the divider row.
        assertEquals(View.GONE, shown(app, R.id.tv_item_op));
        assertEquals(View.GONE, shown(app, R.id.llyt_item_line));
        notices.get(0).setLinkUrl(true);
        // Rebinding the same view after setting the link flag shows the view action.
        app = adapter.getView(0, app, parent);
        assertEquals(View.VISIBLE, shown(app, R.id.tv_item_op));
        assertEquals("查看", text(app, R.id.tv_item_op));

        // Passing the app row as convertView checks that a reply row resets the image, name and
        // action text set for the app type.
        View reply = adapter.getView(1, app, parent);
        assertEquals(R.drawable.def_app_default, shadowOf(((ImageView) reply.findViewById(R.id.iv_item_head)).getDrawable()).getCreatedFromResId());
        assertEquals("小明回复", text(reply, R.id.tv_item_name));
        assertEquals(View.VISIBLE, shown(reply, R.id.llyt_item_zanhf));
        assertEquals(View.GONE, shown(reply, R.id.tv_item_noticehf));
        assertEquals("回复", text(reply, R.id.tv_item_op));

        View like = adapter.getView(2, reply, parent);
        assertEquals(View.VISIBLE, shown(like, R.id.iv_item_zan));
        assertEquals("赞了我", text(like, R.id.tv_item_noticehf));
        // The fourth notice is bound without a recycled view and shows its info image.
        assertEquals(View.VISIBLE, shown(adapter.getView(3, null, parent), R.id.iv_item_noticeinfoimg));

        like.findViewById(R.id.llyt_item_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llyt_notice_ignore).performClick();
        // The view handed to the listener carries the row's position, 2, as its tag.
        assertEquals(2, clicked[0].getTag());
        controller.pause().stop().destroy();
    }
}
