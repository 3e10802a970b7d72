/*
 * Tests GTStartImageBll.getStartImage, which downloads the start image in the background and
 * records its local path and URL in the app_config preferences under config.bgimgurl and
 * config.bgimghttpurl. The first test waits for that record, compares the file with the served
 * bytes and shows that a second call for the same URL leaves the file alone. The second test
 * blocks the download folder and checks that the old record survives.
 */
package com.dranovan.zhxy.bll;

import android.os.Looper;

import com.dranovan.baselib.util.SharePreference;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.base.Consts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.dranovan.zhxy.TestSupport.app;
import static com.dranovan.zhxy.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GTStartImageBllTest {

    /**
     * Reads and writes the same app_config preference file the class under test records to.
     */
    private static final SharePreference CONFIG = new SharePreference();

    @Test
    public void downloadsTheStartImageOncePerUrlAndRecordsIt() throws Exception {
        TestSupport.fresh();
        new GTStartImageBll(app()).getStartImage();
        await(() -> config("config.bgimgurl") != null);
        File image = new File(config("config.bgimgurl"));
        assertEquals(new File(Consts.IMGPATH), image.getParentFile());
        assertEquals("http://203.0.113.10/zhxy-resource-web/public/file/start.png", config("config.bgimghttpurl"));
        // The expected bytes are read from stubs/server/start.png, relative to the working
        // directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/start.png")), Files.readAllBytes(image.toPath()));
        // Overwrites the image with one byte. A repeated download would replace that byte, so its
        // survival shows the recorded URL was not fetched again.
        Files.write(image.toPath(), new byte[] {1});
        new GTStartImageBll(app()).getStartImage();
        settle();
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(image.toPath()));
    }

    @Test
    public void failedDownloadKeepsTheOldValues() throws Exception {
        TestSupport.fresh();
        CONFIG.writeConfig(app(), "app_config", "config.bgimgurl", "/old.png");
        CONFIG.writeConfig(app(), "app_config", "config.bgimghttpurl", "http://old.example/old.png");
        File folder = new File(Consts.IMGPATH);
        File[] old = folder.listFiles();
        // Replaces the image folder with a plain file of the same name, so nothing can be saved
        // there and the download fails.
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        folder.delete();
        folder.getParentFile().mkdirs();
        Files.write(folder.toPath(), new byte[0]);
        try {
            new GTStartImageBll(app()).getStartImage();
            settle();
            assertEquals("/old.png", config("config.bgimgurl"));
            assertEquals("http://old.example/old.png", config("config.bgimghttpurl"));
        } finally {
            // Removes the blocking file so later tests can create the folder again.
            folder.delete();
        }
    }

    private static String config(String key) {
        return CONFIG.readConfig(app(), "app_config", key);
    }

    /** Gives an asynchronous download a second to run and report on the main looper. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
