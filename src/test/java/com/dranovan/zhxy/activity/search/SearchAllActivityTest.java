/*
 * Tests for the combined search screen, which shows contact, group and app sections for the typed
 * text. store() seeds the database, and SearchActivityTest uses it too. type() builds the screen
 * on its first call and sets the search field text. count, shown and tap read a section's size, a
 * view's visibility, and the intent started by a tap. Each test seeds, types, checks, and tears
 * down the controller at the end.
 */
package com.dranovan.zhxy.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.activity.app.GTAppInfoActivity;
import com.dranovan.zhxy.activity.contact.GTContactDetailActivity;
import com.dranovan.zhxy.activity.im.GTMessageGroupChatActivity;
import com.dranovan.zhxy.bll.GTContactBll;
import com.dranovan.zhxy.dbdal.GTAppDBDal;
import com.dranovan.zhxy.dbdal.GTUserGroupDBDal;
import com.dranovan.zhxy.dbmodel.GTAppDBModel;
import com.dranovan.zhxy.dbmodel.GTContactModel;
import com.dranovan.zhxy.dbmodel.GTUserGroupModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAllActivityTest {

    private ActivityController<SearchAllActivity> c;
    private SearchAllActivity a;

    /** wangfang's contacts 张三1.., groups 张三群1.., apps 张三应用1..; 张三0 is another user's. */
    static void store(int contacts, int groups, int apps) throws Exception {
        // The login comes first so the seeded rows belong to the logged-in user T1001.
        TestSupport.login("wangfang");
        // The contact loop includes 0, so store(6, …) saves seven contact rows, six of them
        // T1001's.
        for (int i = 0; i <= contacts; i++) {
            GTContactModel m = new GTContactModel();
            m.setUserid(i == 0 ? "P2001" : "T1001");
            m.setIdenId("C" + i);
            m.setIdenName("张三" + i);
            new GTContactBll(app()).saveData(m);
        }
        for (int i = 1; i <= groups; i++) {
            GTUserGroupModel g = new GTUserGroupModel();
            g.setUserid("T1001");
            g.setGroupid(i);
            g.setName("张三群" + i);
            // Person numbers are 10 + i, so group 3 reports 13.
            g.setPersionNumber(10 + i);
            new GTUserGroupDBDal().save(g);
        }
        for (int i = 1; i <= apps; i++) {
            GTAppDBModel m = new GTAppDBModel();
            m.setUserid("T1001");
            // App ids are 100 + i as strings, so the first app is "101".
            m.setAppId("" + (100 + i));
            m.setName("张三应用" + i);
            new GTAppDBDal().save(m);
        }
    }

    private void type(String text) {
        // JUnit creates a new instance for each test, so c starts null. A second type() in the
        // same test reuses the screen that is already open.
        if (c == null) a = (c = Robolectric.buildActivity(SearchAllActivity.class).setup()).get();
        ((EditText) a.findViewById(R.id.edt_search)).setText(text);
    }

    private int count(int id) {
        return ((ListView) a.findViewById(id)).getAdapter().getCount();
    }

    private int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    private Intent tap(int id, int position) {
        ((ListView) a.findViewById(id)).performItemClick(null, position, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void typingSearchesTheThreeSectionsAndTapsOpenTheirScreens() throws Exception {
        store(6, 2, 1);
        type("张三");
        // Six matching contacts show as five rows. This capped list is why the position-1 tap
        // below opens C2, the second of T1001's contacts.
        assertEquals(5, count(R.id.lv_search_contacts));
        assertEquals(2, count(R.id.lv_search_groups));
        assertEquals(1, count(R.id.lv_search_apps));

        Intent contact = tap(R.id.lv_search_contacts, 1);
        assertEquals(GTContactDetailActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("C2", contact.getStringExtra(GTContactDetailActivity.ACTIVITY_IDENID));
        Intent group = tap(R.id.lv_search_groups, 1);
        assertEquals(GTMessageGroupChatActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("2", group.getStringExtra(GTMessageGroupChatActivity.EXTRA_GROUPID));
        Intent info = tap(R.id.lv_search_apps, 0);
        assertEquals(GTAppInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("101", info.getStringExtra("bussType"));
        c.pause().stop().destroy();
    }

    @Test
    public void lookMoreShowsOnlyAboveTheLimitAndOpensTheTypedSearch() throws Exception {
        store(5, 4, 3);
        type("张三");
        // With exactly five contacts the contact look-more row stays hidden. Four groups exceed
        // their limit, so only three rows are listed and the group look-more row shows.
        assertEquals(View.GONE, shown(R.id.rlyt_look_more_conotact));
        assertEquals(View.VISIBLE, shown(R.id.rlyt_look_more_group));
        assertEquals(3, count(R.id.lv_search_groups));
        assertEquals(View.GONE, shown(R.id.rlyt_look_more_app));
        // Look-more starts SearchActivity with the typed text and the section's search type.
        a.findViewById(R.id.rlyt_look_more_group).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("张三", more.getStringExtra("inputText"));
        assertEquals("groupchat", more.getStringExtra("searchType"));
        c.pause().stop().destroy();
    }

    @Test
    public void nothingFoundClearAndCancel() throws Exception {
        store(1, 1, 1);
        type("李四");
        // A search with no matches shows the no-results view and hides the scroll view that holds
        // the sections.
        assertEquals(View.VISIBLE, shown(R.id.rlyt_search_no));
        assertEquals(View.GONE, shown(R.id.scrollview));
        type("张三");
        assertEquals(View.GONE, shown(R.id.rlyt_search_no));
        assertEquals(View.VISIBLE, shown(R.id.llyt_contact_search));
        // The clear button empties the field, empties all three lists and hides the contact
        // section. The cancel button then finishes the screen.
        a.findViewById(R.id.rlyt_login_del).performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.edt_search)).getText().toString());
        assertEquals(0, count(R.id.lv_search_contacts) + count(R.id.lv_search_groups) + count(R.id.lv_search_apps));
        assertEquals(View.GONE, shown(R.id.llyt_contact_search));
        a.findViewById(R.id.tv_cancle).performClick();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
    }
}
