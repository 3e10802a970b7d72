/*
 * Tests for the single-type search screen. It is opened with inputText and searchType extras.
 * start() checks the type label, and tap() clicks a result position and returns the intent it
 * started. Data is seeded by SearchAllActivityTest.store, which saves numbered contacts, groups
 * and apps for the logged-in user. Each test builds the screen itself and tears it down at the
 * end.
 */
package com.dranovan.zhxy.activity.search;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.activity.app.GTAppInfoActivity;
import com.dranovan.zhxy.activity.contact.GTContactDetailActivity;
import com.dranovan.zhxy.activity.im.GTMessageGroupChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private ActivityController<SearchActivity> c;
    private SearchActivity a;
    private ListView lv;

    private void start(String text, String type, String label) {
        Intent i = new Intent(app(), SearchActivity.class).putExtra("inputText", text).putExtra("searchType", type);
        a = (c = Robolectric.buildActivity(SearchActivity.class, i).setup()).get();
        lv = a.findViewById(R.id.lv_search_result);
        assertEquals(label, ((TextView) a.findViewById(R.id.tv_search_type)).getText().toString());
    }

    private Intent tap(int position) {
        lv.performItemClick(null, position, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void startsWithTheTypesResultsAndSearchesAgainOnTyping() throws Exception {
        SearchAllActivityTest.store(0, 5, 0);
        start("张三", "groupchat", "群聊");
        // All five groups are listed. The combined search screen caps groups at three.
        assertEquals(5, lv.getAdapter().getCount());
        // Item 2 is the third group. store gives it a person number of 10 + 3 = 13, and group id
        // "3" is checked below.
        assertEquals("13人", ((SearchAllResultDBModel) lv.getAdapter().getItem(2)).getDescription());
        Intent group = tap(2);
        assertEquals(GTMessageGroupChatActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("3", group.getStringExtra(GTMessageGroupChatActivity.EXTRA_GROUPID));
        EditText field = a.findViewById(R.id.edt_search);
        // Editing the field refilters at once: "张三群4" matches a single group, and empty text
        // leaves the list empty.
        field.setText("张三群4");
        assertEquals(1, lv.getAdapter().getCount());
        field.setText("");
        assertEquals(0, lv.getAdapter().getCount());
        c.pause().stop().destroy();
    }

    @Test
    public void contactAndAppResultsOpenTheirScreens() throws Exception {
        SearchAllActivityTest.store(7, 0, 4);
        start("张三", "contact", "联系人");
        // store(7, …) saves eight contacts, but index 0 belongs to another user, so only C1 to C7
        // are listed. Position 5 is then C6.
        assertEquals(7, lv.getAdapter().getCount());
        assertEquals("C6", tap(5).getStringExtra(GTContactDetailActivity.ACTIVITY_IDENID));
        c.pause().stop().destroy();
        // start reassigns c and a, so the app search reuses the same helpers. Position 3 is the
        // fourth app, with id 100 + 4 = "104".
        start("应用", "app", "应用");
        Intent info = tap(3);
        assertEquals(GTAppInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("104", info.getStringExtra("bussType"));
        assertEquals("张三应用4", info.getStringExtra("bussTypeName"));
        c.pause().stop().destroy();
    }
}
