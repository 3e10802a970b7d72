/*
 * Checks that GTMainAppRecyclerViewAdapter binds each app's name, icon and new-message badge, adds
 * a final all-apps entry after the given models, and reports the tapped position as text to both
 * click and long-click listeners. The test creates and binds every holder itself instead of using
 * a RecyclerView.
 */
package com.dranovan.zhxy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.dbmodel.GTAppDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GTMainAppRecyclerViewAdapterTest {

    /**
     * Stores the given image id, as text, in the app id, alongside the name and the new-message
     * flag.
     */
    private static GTAppDBModel model(String name, int image, boolean news) {
        GTAppDBModel m = new GTAppDBModel();
        m.setName(name);
        m.setAppId(String.valueOf(image));
        m.setHaveNewMsg(news);
        return m;
    }

    @Test
    public void appsShowNameImageAndBadgeTheLastIsAllAndTapOrLongPressGivesThePosition() {
        // The third model is left blank; the test expects that last row to show the all-apps name
        // and icon.
        GTMainAppRecyclerViewAdapter adapter = new GTMainAppRecyclerViewAdapter(app(),
                Arrays.asList(model("作业", R.drawable.icon_zy, true), model("成绩", R.drawable.def_app_default, false), new GTAppDBModel()));
        // Index 0 holds the position from the last long press, index 1 the one from the last
        // click.
        String[] pressed = new String[2];
        adapter.setOnlongClickListener((v, position) -> pressed[0] = position);
        adapter.setOnClickListener((v, position) -> pressed[1] = position);
        FrameLayout parent = new FrameLayout(app());
        String[] names = {"作业", "成绩", "全部"};
        int[] images = {R.drawable.icon_zy, R.drawable.def_app_default, R.drawable.icon_all};
        // Each row is created for its own view type, bound and added to a parent, then checked.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View row = holder.itemView;
            parent.addView(row);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_item_app_name)).getText().toString());
            assertEquals(images[i], shadowOf(((ImageView) row.findViewById(R.id.iv_item_app)).getDrawable()).getCreatedFromResId());
            // Only the first app has new messages, so only its badge is visible.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_item_app_ts).getVisibility());
            row.performLongClick();
            row.performClick();
            // Positions reach the listeners as strings, e.g. "0" for the first row.
            assertEquals(String.valueOf(i), pressed[0]);
            assertEquals(String.valueOf(i), pressed[1]);
        }
    }
}
