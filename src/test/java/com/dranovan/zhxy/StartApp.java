/*
 * Robolectric entry point that starts StandInServer, builds whatever activity the manifest names
 * as launcher, and prints a tree of the views its window shows. It then polls for up to about six
 * seconds for the next activity that screen starts, and stops the server. Nothing is asserted;
 * print only writes to the console.
 */
package com.dranovan.zhxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start command (README): starts the server stand-in, then the manifest's launcher activity in
 * Robolectric, prints what its screen shows and which screen it opens next.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println("Started " + cls.getSimpleName() + "; its screen shows:");
        print(activity.getWindow().getDecorView(), "  ");
        Intent next = null;
        // Up to 60 rounds of idling the main looper followed by a 100 ms sleep, roughly 6 s. This
        // lets delayed posts and worker threads fire a startActivity, and the loop stops at the
        // first one seen.
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(100);
        }
        System.out.println(next == null ? "It opens no other screen by itself."
                : "It opens next: " + next.getComponent().getClassName());
        StandInServer.stop();
    }

    private static void print(View view, String indent) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String line = view.getClass().getSimpleName();
        // Positive ids are looked up as resource entry names; an id with no entry throws, and the
        // line keeps just the class name.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) line += " \"" + ((TextView) view).getText() + "\"";
        if (view instanceof ImageView) line += ((ImageView) view).getDrawable() == null ? " (no image)" : " (image)";
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) line += " (" + ((AdapterView<?>) view).getAdapter().getCount() + " items)";
        // Only views with an id or with text, image or adapter content get a line and a deeper
        // indent, so anonymous layout wrappers collapse into their parent's level.
        if (view.getId() > 0 || view instanceof TextView || view instanceof ImageView || view instanceof AdapterView) {
            System.out.println(indent + line);
            indent += "  ";
        }
        // AdapterView children are not walked; their item count was printed instead.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
