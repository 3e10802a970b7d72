/*
 * Robolectric tests of WelcomeActivity, the launcher. On first open it shows the guide gallery,
 * and the last guide page marks the app as opened and goes to login after a delay. Later starts
 * show the stored start image and go to login, to main, or through auto-login, depending on the
 * session and remembered account. After every test, the After step waits for the background
 * start-image fetch so it cannot run into the next test.
 */
package com.dranovan.zhxy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.baselib.util.DcDateUtils;
import com.dranovan.baselib.util.SharePreference;
import com.dranovan.zhxy.activity.login.GTLoginActivity;
import com.dranovan.zhxy.base.ContextProperties;
import com.dranovan.zhxy.bll.GTStartImageBll;
import com.dranovan.zhxy.service.ManageService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static com.dranovan.zhxy.TestSupport.await;
import static com.dranovan.zhxy.TestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Runs after each test, so a start-image download begun there has landed before the next
     * test's fresh() wipes files and statics.
     */
    @After
    public void startImageFetched() {
        TestSupport.startImageFetched();
    }

    private static final SharePreference CONFIG = new SharePreference();

    @Test
    public void launcherShowsTheGuideOnFirstOpen() throws Exception {
        TestSupport.fresh();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wel_come_guide).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_welcome).getVisibility());
    }

    @Test
    public void tapOnTheLastGuidePageMarksOpenedAndOpensLoginASecondLater() throws Exception {
        TestSupport.fresh();
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity a = c.get();
        // Today's date under REM_UPDATEVERSION_TIME shows the start-up update check has been
        // recorded before the page is tapped.
        await(() -> today().equals(ContextProperties.readRemember(app(), ContextProperties.REM_UPDATEVERSION_TIME)));
        Gallery guide = a.findViewById(R.id.wel_come_guide);
        int last = guide.getCount() - 1;
        // The last page's view is built from the adapter and passed to performItemClick directly,
        // reaching the gallery's forwarding to the page's click listener.
        guide.performItemClick(guide.getAdapter().getView(last, null, guide), last, last);
        assertEquals("1", CONFIG.readConfig(a, "app_config", "config.opend"));
        assertEquals(View.GONE, guide.getVisibility());
        // Right after the tap nothing has started yet; nextScreen then waits for the delayed
        // start.
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertEquals(GTLoginActivity.class.getName(), nextScreen(a));
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void laterStartShowsTheStoredImageChecksUpdateAndOpensLoginWhenNothingIsRemembered() throws Exception {
        TestSupport.fresh();
        // Fetching the start image first stores config.bgimgurl, which the later start reads to
        // show the image.
        new GTStartImageBll(app()).getStartImage();
        await(() -> CONFIG.readConfig(app(), "app_config", "config.bgimgurl") != null);
        ActivityController<WelcomeActivity> c = startLater();
        ImageView image = c.get().findViewById(R.id.iv_welcome);
        assertEquals(View.VISIBLE, image.getVisibility());
        await(() -> image.getDrawable() != null);
        assertEquals(GTLoginActivity.class.getName(), nextScreen(c.get()));
        assertEquals(today(), ContextProperties.readRemember(app(), ContextProperties.REM_UPDATEVERSION_TIME));
        c.pause().stop().destroy();
    }

    @Test
    public void laterStartWithASessionIdentityOpensMain() throws Exception {
        TestSupport.login("wangfang");
        ActivityController<WelcomeActivity> c = startLater();
        assertEquals(MainActivity.class.getName(), nextScreen(c.get()));
        // With identityId already in the session no service is started, unlike the auto-login case
        // below.
        assertNull(shadowOf(app()).getNextStartedService());
        c.pause().stop().destroy();
    }

    @Test
    public void rememberedAccountAutoLogsInStartsTheServiceAndOpensMain() throws Exception {
        // Logging in remembers the account; clearing identityId below leaves only that remembered
        // account for the start to use.
        TestSupport.login("wangfang");
        ((DcAndroidContext) app()).setParam("identityId", null);
        ActivityController<WelcomeActivity> c = startLater();
        assertEquals(MainActivity.class.getName(), nextScreen(c.get()));
        assertEquals(ManageService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // Auto-login puts identityId back, here the logged-in account's T1001.
        assertEquals("T1001", ((DcAndroidContext) app()).getParam("identityId"));
        c.pause().stop().destroy();
    }

    @Test
    public void autoLoginRefusedOrUnansweredFor4sToastsAndOpensLogin() throws Exception {
        TestSupport.login("wangfang");
        ((DcAndroidContext) app()).setParam("identityId", null);
        // A wrong remembered password makes the server refuse the auto-login, which is the first
        // case.
        ContextProperties.writeRemember(app(), ContextProperties.REM_PASSWORD, "wrong");
        ActivityController<WelcomeActivity> c = startLater();
        assertEquals(GTLoginActivity.class.getName(), nextScreen(c.get()));
        assertEquals("自动登录失败，请重新登录！", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();

        ContextProperties.writeRemember(app(), ContextProperties.REM_PASSWORD, TestSupport.PASSWORD);
        // The first start's image fetch must finish before the server stops, or it could fail or
        // run into the silent case.
        TestSupport.startImageFetched();
        StandInServer.stop();
        // Stopping the server frees the proxy port so this socket can bind there. It listens but
        // never accepts or answers, so only the 4 s timeout can end the auto-login.
        try (ServerSocket silent = new ServerSocket()) {
            silent.setReuseAddress(true);
            silent.bind(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")));
            long start = System.currentTimeMillis();
            c = startLater();
            assertEquals(GTLoginActivity.class.getName(), nextScreen(c.get()));
            // Anything from 3.5 s up passes, which is below the 4 s in the test's name.
            assertTrue(System.currentTimeMillis() - start >= 3500);
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("自动登录失败，请重新登录！", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }

    private static ActivityController<WelcomeActivity> startLater() {
        // config.opend = 1 marks the guide as seen, so the start takes the stored-image path
        // instead of the guide.
        CONFIG.writeConfig(app(), "app_config", "config.opend", "1");
        return Robolectric.buildActivity(WelcomeActivity.class).setup();
    }

    private static String today() {
        return DcDateUtils.toString(DcDateUtils.now(), "yyyy-MM-dd");
    }
}
