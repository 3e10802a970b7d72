/*
 * Shared helpers for the Robolectric tests. fresh resets app files, the xUtils database and the
 * image loader, then restarts StandInServer, and login builds on fresh. await drives the main
 * looper while background threads run, and the remaining helpers wait through it. Each test is
 * expected to call fresh or login first, since only they rebuild the state the other helpers rely
 * on.
 */
package com.dranovan.zhxy;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.baselib.util.SharePreference;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.bll.GTLoginBll;
import com.dranovan.zhxy.bll.GTStartImageBll;
import com.dranovan.zhxy.dbdal.GTBaseDBDal;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the stand-in with a fresh seed, a logged-in session, waiting on the app's threads. */
public final class TestSupport {

    /**
     * login asserts that doLogin returns 1 with this password, so every account a test logs into
     * must accept it.
     */
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each test begins with the stand-in's seed, an empty app database, no app files and a new image
     * loader: xUtils and the image loader keep the first test's Application, database and caches in
     * static fields, and Consts holds the first test's storage folder; Robolectric resets none.
     */
    public static void fresh() throws Exception {
        // Paths are deleted deepest-first, because reverse order puts children before their parent
        // directory and File.delete fails on a non-empty directory.
        File files = new File(Consts.FILE_DIR);
        if (files.exists()) {
            Files.walk(files.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        // The open database is closed while x still holds the previous Application; the reflective
        // write below then clears that static app field.
        x.getDb(new DbManager.DaoConfig().setDbName(GTBaseDBDal.DB_NAME)).close();
        Field xApp = x.Ext.class.getDeclaredField("app");
        xApp.setAccessible(true);
        xApp.set(null, null);
        // The app's onCreate runs again only after these statics are cleared, so whatever it sets
        // up uses the current Application; the server is started last.
        ImageLoader.getInstance().destroy();
        ((DcAndroidContext) app()).onCreate();
        StandInServer.start();
    }

    /** fresh(), then the account logs in through the app's own login. */
    public static void login(String username) throws Exception {
        fresh();
        // Any return value other than 1 fails the calling test here, before it opens any screen.
        assertEquals(1, new GTLoginBll(app()).doLogin(username, PASSWORD, "", "Login"));
    }

    /** Runs the main looper until the condition holds; the app's worker threads run meanwhile. */
    public static void await(BooleanSupplier condition) {
        // A 10 s deadline on the wall clock, because the worker threads run in real time, not on
        // Robolectric's looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling first runs the handlers that worker threads posted, so the condition sees
            // their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** Waits until the activity starts another screen; gives that screen's class name. */
    public static String nextScreen(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent that peek only looked at, so a later call sees
        // the intent after it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A user's click: xUtils drops a click that comes within 300 ms of the last one. */
    public static void click(View view) throws InterruptedException {
        // 350 ms keeps the tap clear of the 300 ms window even if the previous click came just
        // before.
        Thread.sleep(350);
        view.performClick();
    }

    /**
     * A started WelcomeActivity fetches the start image in the background; this waits until no fetch runs
     * and the last download has landed, so none can run into a later step or test.
     */
    public static void startImageFetched() {
        await(() -> noStartImageFetch()
                && !TextUtils.isEmpty(new SharePreference().readConfig(app(), "app_config", "config.bgimghttpurl")));
    }

    /** True when no thread is fetching the start image. */
    public static boolean noStartImageFetch() {
        // Scans the stack of every live thread for a frame whose class name starts with
        // GTStartImageBll's, so its nested classes count too.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(GTStartImageBll.class.getName()));
    }
}
