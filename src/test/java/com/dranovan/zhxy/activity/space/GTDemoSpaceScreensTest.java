/*
 * Table-driven tests for the demo space screens, plus one list adapter. Each table row is a string
 * split on spaces and colons into a screen, a view to click, and the expected outcome. screen()
 * turns a short name into a class, and open() starts it with an optional EXTRA_TAG. The tests
 * check each screen's title, where each button leads and whether the screen finishes, and how
 * GTSpaceClassAdapter draws its rows.
 */
package com.dranovan.zhxy.activity.space;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.activity.GTPublishSayActivity;
import com.dranovan.zhxy.activity.demo.BaseActivity.GTBaseDemoSpaceHolderActivity;
import com.dranovan.zhxy.dbmodel.GTGroupModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GTDemoSpaceScreensTest {

    private static Class<?> screen(String name) throws Exception {
        // "Publish" maps to GTPublishSayActivity. Names starting with "GT" are used as they stand
        // in the space package. Any other name is wrapped, so "ImagePicker" becomes
        // GTDemoSpaceImagePickerActivity.
        if (name.equals("Publish")) return GTPublishSayActivity.class;
        return Class.forName("com.dranovan.zhxy.activity.space."
                + (name.startsWith("GT") ? name : "GTDemoSpace" + name + "Activity"));
    }

    /** name[:tag]: the screen, started with that EXTRA_TAG when given. */
    private static ActivityController<? extends Activity> open(String name, Intent intent) throws Exception {
        // "ImagePicker:1" splits into a screen name and tag "1". A name without a colon gets no
        // tag extra.
        String[] n = name.split(":");
        if (n.length > 1) intent.putExtra(GTBaseDemoSpaceHolderActivity.EXTRA_TAG, n[1]);
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) screen(n[0]);
        // setClass retargets the caller's intent, so extras already on it, such as EXTRA_TITLE,
        // reach the screen.
        return Robolectric.buildActivity(cls, intent.setClass(app(), cls)).setup();
    }

    private static int image(View v) {
        // This returns the resource id the image's drawable was created from, or -1 if it was not
        // made from a resource.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachScreenShowsItsTitle() throws Exception {
        TestSupport.fresh();
        // Each entry holds a screen name and its default title. "-" marks the screen that has no
        // title view.
        String[] titles = {"ExposePhoto 晒照片", "ExposePhotoAlbumWhoCanSee 权限设置", "ExposePhotoCreateAlbum 新建相册",
                "ExposePhotoSelectAlbum 选择相册", "ImagePicker 时刻", "ImageViewer -", "PersonAlbumList 家校影集",
                "PersonBlogDetail 博客详情", "PersonBlogEditor 写博客", "PersonBlogList 博客文章",
                "PersonBlogWhoCanSee 权限设置", "PersonSYSDetail 1/1", "PersonSYSList 说一说"};
        for (String t : titles) {
            String[] f = t.split(" ");
            // Each screen opens twice: once without EXTRA_TITLE, where the default title must
            // show, and once with "T", which must replace it.
            for (String given : new String[]{null, "T"}) {
                Intent intent = new Intent();
                if (given != null) intent.putExtra(BaseActivity.EXTRA_TITLE, given);
                ActivityController<? extends Activity> c = open(f[0], intent);
                TextView title = c.get().findViewById(R.id.txtNavigateionbarTitle);
                if (f[1].equals("-")) {
                    // The screen marked "-" has no title view, so findViewById returns null. Its
                    // placeholder image is checked instead.
                    assertNull(title);
                    assertEquals(R.drawable.demo_space_holder_image, image(c.get().findViewById(R.id.imgPlaceHolder)));
                } else {
                    // Passing the table entry as the assertion message names the failing screen.
                    assertEquals(t, given == null ? f[1] : given, title.getText().toString());
                }
                c.pause().stop().destroy();
            }
        }
    }

    /** screen[:tag], view clicked (L/R: bar buttons, P: placeholder), next screen:title[:tag] / - / menu, x closes / = stays. */
    @Test
    public void buttonsPushReplaceOrCloseAsCoded() throws Exception {
        TestSupport.fresh();
        // For example, "PersonAlbumList R ImagePicker:晒照片:1 x" means: clicking the right bar
        // button starts ImagePicker with that title and tag "1", and the album list finishes.
        String[] rows = {"ExposePhoto L - x", "ExposePhoto R - x",
                "ExposePhoto imgPlaceHolder_SelectAlbum ExposePhotoSelectAlbum:选择相册 =",
                "ExposePhoto imgPlaceHolder_AddPhoto ImagePicker:时刻 =",
                "ExposePhotoAlbumWhoCanSee L - x",
                "ExposePhotoCreateAlbum L - x", "ExposePhotoCreateAlbum R ExposePhotoSelectAlbum:选择相册 x",
                "ExposePhotoCreateAlbum P ExposePhotoAlbumWhoCanSee:权限设置 =",
                "ExposePhotoSelectAlbum L - x", "ExposePhotoSelectAlbum R ExposePhotoCreateAlbum:新建相册 x",
                "ExposePhotoSelectAlbum P - x",
                "ImagePicker L - x", "ImagePicker R - x", "ImagePicker P - x", "ImagePicker:1 P ExposePhoto:晒照片 x", "ImageViewer P - x",
                "PersonAlbumList L - x", "PersonAlbumList R ImagePicker:晒照片:1 x",
                "PersonBlogDetail L - x",
                "PersonBlogEditor L - x", "PersonBlogEditor R - x", "PersonBlogEditor P PersonBlogWhoCanSee:权限设置 =",
                "PersonBlogList L - x", "PersonBlogList R PersonBlogEditor:写博客 x", "PersonBlogList P PersonBlogDetail:博客详情 =",
                "PersonBlogWhoCanSee L - x", "PersonBlogWhoCanSee R - x",
                "PersonSYSDetail L - x", "PersonSYSDetail R menu =", "PersonSYSDetail P ImageViewer: =",
                "PersonSYSList L - x", "PersonSYSList R Publish:说一说 x", "PersonSYSList P PersonSYSDetail:1/1 =",
                "GTSpaceBlogListActivity iv_bloglist_back - x", "GTSpaceBlogListActivity iv_bloglist_add - ="};
        for (String row : rows) {
            String[] f = row.split(" ");
            ActivityController<? extends Activity> c = open(f[0], new Intent());
            // Any other token is taken as an id resource name and looked up with getIdentifier,
            // for example imgPlaceHolder_SelectAlbum.
            int view = f[1].equals("L") ? R.id.btnNavigateionLeft : f[1].equals("R") ? R.id.btnNavigateionRight
                    : f[1].equals("P") ? R.id.imgPlaceHolder : app().getResources().getIdentifier(f[1], "id", app().getPackageName());
            c.get().findViewById(view).performClick();
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            if (f[2].equals("-") || f[2].equals("menu")) {
                assertNull(row, next);
            } else {
                // Appending ":" and splitting with limit -1 keeps trailing empty parts, so n
                // always has a title and a tag slot. "ImageViewer:" gives an empty expected title
                // and a null tag. "ExposePhotoSelectAlbum:选择相册" gives a title and a null tag.
                String[] n = (f[2] + ":").split(":", -1);
                assertEquals(row, screen(n[0]).getName(), next.getComponent().getClassName());
                assertEquals(row, n[1], next.getStringExtra(BaseActivity.EXTRA_TITLE));
                assertEquals(row, n[2].isEmpty() ? null : n[2], next.getStringExtra(GTBaseDemoSpaceHolderActivity.EXTRA_TAG));
            }
            if (f[2].equals("menu")) {
                // A "menu" row starts no screen. It must show a dialog instead, and clicking the
                // save entry closes it.
                Dialog menu = ShadowDialog.getLatestDialog();
                assertTrue(menu.isShowing());
                menu.findViewById(R.id.tv_image_menu_save).performClick();
                assertFalse(menu.isShowing());
            }
            // "x" expects the screen to be finishing after the click, and "=" expects it to stay.
            assertEquals(row, f[3].equals("x"), c.get().isFinishing());
            c.pause().stop().destroy();
        }
    }

    private static void assertRow(View row, String name, boolean selected, boolean line) {
        TextView text = row.findViewById(R.id.tv_item_class_name);
        assertEquals(name, text.getText().toString());
        // A selected row uses the _se icon and the top_add_blue text colour. An unselected row
        // uses the plain icon and black text.
        assertEquals(selected ? R.drawable.zone_pop_zdbj_se : R.drawable.zone_pop_zdbj, image(row.findViewById(R.id.iv_item_class_img)));
        assertEquals(app().getColor(selected ? R.color.top_add_blue : R.color.black), text.getCurrentTextColor());
        assertEquals(line ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_line).getVisibility());
    }

    @Test
    public void classAdapterMarksTheSelectedClassAndHidesTheLastLine() throws Exception {
        TestSupport.fresh();
        List<GTGroupModel> classes = new ArrayList<GTGroupModel>();
        for (String code : new String[]{"C1", "C2", "C3"}) {
            GTGroupModel m = new GTGroupModel();
            m.setOrgCode(code);
            m.setOrgName(code);
            classes.add(m);
        }
        // "C2" is the selected code. Codes and names are equal here, so the second row is the one
        // marked.
        GTSpaceClassAdapter adapter = new GTSpaceClassAdapter(app(), classes, "C2");
        FrameLayout parent = new FrameLayout(app());
        assertRow(adapter.getView(0, null, parent), "C1", false, true);
        View selected = adapter.getView(1, null, parent);
        assertRow(selected, "C2", true, true);
        // The selected row's view is passed back as convertView. The last row must then drop both
        // the selected look and its divider line.
        assertRow(adapter.getView(2, selected, parent), "C3", false, false);
    }
}
