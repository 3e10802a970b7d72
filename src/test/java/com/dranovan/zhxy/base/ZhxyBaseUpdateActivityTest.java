/*
 * Checks the update check that WelcomeActivity runs: when the installed version code is older than
 * the server's, an alert offers update or cancel. Update opens the download address without
 * recording anything, while cancel, or no answer from the server, stores today's date so no
 * further check is made that day. The second test then starts the app again on the same day and
 * expects it to go straight to the main screen.
 */
package com.dranovan.zhxy.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.dranovan.baselib.util.DcDateUtils;
import com.dranovan.baselib.util.SharePreference;
import com.dranovan.zhxy.MainActivity;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static com.dranovan.zhxy.TestSupport.await;
import static com.dranovan.zhxy.TestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhxyBaseUpdateActivityTest {

    /**
     * Every test ends with this call.
     */
    @After
    public void startImageFetched() {
        TestSupport.startImageFetched();
    }

    @Test
    public void newerVersionAsksToUpdateOrCancel() throws Exception {
        TestSupport.fresh();
        // A version code of 0 makes any version the server reports count as newer.
        olderApp();
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The check runs off the main thread, so the test waits for the alert to appear.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button update = dialog.getButton(DialogInterface.BUTTON_POSITIVE), cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("更新", update.getText().toString());
        assertEquals("取消", cancel.getText().toString());
        update.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Update opens the download address in a view intent and does not store the check date.
        assertEquals(Consts.apkAddress, view.getDataString());
        assertEquals("", checkedOn());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel stores today's date as the day of the last check.
        assertEquals(today(), checkedOn());
        c.pause().stop().destroy();
    }

    @Test
    public void noAnswerGoesOnAndACheckIsMadeOnceADay() throws Exception {
        TestSupport.fresh();
        // With the server stopped the check gets no answer, yet today's date is still stored and
        // the app moves on with no alert.
        StandInServer.stop();
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        await(() -> today().equals(checkedOn()));
        await(TestSupport::noStartImageFetch);
        c.pause().stop().destroy();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The stored date from the first launch makes this same-day launch skip the check even
        // though the app is older, going straight to MainActivity.
        TestSupport.login("wangfang");
        olderApp();
        new SharePreference().writeConfig(app(), "app_config", "config.opend", "1");
        c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreen(c.get()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        c.pause().stop().destroy();
    }

    private static void olderApp() {
        // Edits the package info the shadow package manager returns, so the activity sees the
        // lowered version.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 0;
    }

    private static String checkedOn() {
        return ContextProperties.readRemember(app(), ContextProperties.REM_UPDATEVERSION_TIME);
    }

    private static String today() {
        // Formatted the same way the test expects the stored check date, e.g. yyyy-MM-dd.
        return DcDateUtils.toString(DcDateUtils.now(), "yyyy-MM-dd");
    }
}
