/*
 * Tests GTPublishSayActivity against StandInServer. publish opens the screen with an intent, types
 * the text, taps the right navigation button, waits for a toast and checks whether the screen
 * finished. The tests then read the newest space back from the server and from the local store.
 * The cases are text only, a photo, a video with a cover image, and a refusal and an unanswered
 * request.
 */
package com.dranovan.zhxy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.bll.GTSpaceBll;
import com.dranovan.zhxy.dbmodel.space.GTSpaceDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GTPublishSayActivityTest {

    /**
     * Visibility of the preview image from the last publish call; the tests read it after that
     * call returns.
     */
    private static int preview;

    /** Publishes text from a publish screen opened with the intent; gives the toast it shows and closes the screen. */
    private static String publish(Intent intent, String text, boolean finishes) throws Exception {
        ActivityController<GTPublishSayActivity> c = Robolectric.buildActivity(GTPublishSayActivity.class, intent).setup();
        preview = c.get().findViewById(R.id.iv_publish_preview).getVisibility();
        ((EditText) c.get().findViewById(R.id.edt_publish_content)).setText(text);
        // TestSupport.click sleeps first, so xUtils does not drop the tap as a repeated click.
        TestSupport.click(c.get().findViewById(R.id.btnNavigateionRight));
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertEquals(finishes, c.get().isFinishing());
        // Clearing the toasts makes a second publish in the same test wait for its own toast
        // instead of returning at once with the old text.
        ShadowToast.reset();
        c.pause().stop().destroy();
        return toast;
    }

    /**
     * Writes raw bytes into external storage; the video file's contents are only four bytes.
     */
    private static File file(String name, byte[] data) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    /**
     * A real 40×30 JPEG, so code that decodes the image gets a valid bitmap.
     */
    private static File photo(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private static GTSpaceDBModel newestOnServer() {
        // The first entry of page 0 of the server's space list is taken as the most recent post.
        return new GTSpaceBll(app()).getHttpSpaceData("", "", "0").get(0);
    }

    @Test
    public void textOnlySpaceReachesTheTimelineAndTheLocalStore() throws Exception {
        TestSupport.login("wangfang");
        assertEquals("发表成功", publish(new Intent(app(), GTPublishSayActivity.class), "今天开家长会", true));
        assertEquals(View.GONE, preview);
        GTSpaceDBModel posted = newestOnServer();
        assertEquals("今天开家长会", posted.getText());
        assertEquals("T1001", posted.getIdenId());
        GTSpaceDBModel local = new GTSpaceBll(app()).getMainLocalSpaceData(1).get(0);
        // The local copy carries the spaceInfoid the server assigned, so the local store holds the
        // published record.
        assertEquals(posted.getSpaceInfoid(), local.getSpaceInfoid());
        assertEquals("今天开家长会", local.getText());
    }

    @Test
    public void photoAndVideoAreUploadedWithTheSpace() throws Exception {
        TestSupport.login("wangfang");
        Intent img = new Intent(app(), GTPublishSayActivity.class)
                .putExtra(GTPublishSayActivity.EXTRA_TYPE, GTPublishSayActivity.EXTRA_TYPE_IMG)
                .putExtra(GTPublishSayActivity.EXTRA_VIDEO_IMGPREPATH, photo("shot.jpg").getPath());
        assertEquals("发表成功", publish(img, "春游", true));
        assertEquals(View.VISIBLE, preview);
        GTSpaceDBModel posted = newestOnServer();
        assertEquals("春游", posted.getText());
        // The thumbnail list is a single uploaded image URL followed by a comma.
        assertTrue(posted.getThumImages().matches("http://203\\.0\\.113\\.10/\\S+,"));
        assertEquals(posted.getThumImages(), new GTSpaceBll(app()).getBySpaceId(posted.getSpaceInfoid() + "").getThumImages());
        // No temporary images are left under Consts.IMGPATH after a successful publish.
        String[] temp = new File(Consts.IMGPATH).list();
        assertEquals(0, temp == null ? 0 : temp.length);

        Intent video = new Intent(app(), GTPublishSayActivity.class)
                .putExtra(GTPublishSayActivity.EXTRA_TYPE, GTPublishSayActivity.EXTRA_TYPE_VIDEO)
                .putExtra(GTPublishSayActivity.EXTRA_FILEPATH, file("rec.mp4", new byte[] {0, 0, 0, 24}).getPath())
                .putExtra(GTPublishSayActivity.EXTRA_VIDEO_IMGPREPATH, photo("cover.jpg").getPath());
        // A video space may be published with empty text.
        assertEquals("发表成功", publish(video, "", true));
        assertEquals(View.VISIBLE, preview);
        posted = newestOnServer();
        assertTrue(posted.getMediaUrl().endsWith(".mp4"));
        // A video space carries no thumbnail list.
        assertNull(posted.getThumImages());
        assertEquals(posted.getMediaUrl(), new GTSpaceBll(app()).getMainLocalSpaceData(1).get(0).getMediaUrl());
    }

    @Test
    public void refusalAndNoAnswerShowToasts() throws Exception {
        TestSupport.login("wangfang");
        Intent text = new Intent(app(), GTPublishSayActivity.class);
        ((DcAndroidContext) app()).setParam("access_token", "expired");
        // An expired access_token makes the server refuse; the screen stays open and shows the
        // server's message.
        assertEquals("access_token 无效，请重新登录", publish(text, "说点什么", false));
        StandInServer.stop();
        // With the server stopped the request gets no answer and the generic failure toast
        // appears.
        assertEquals("发表失败，请重试", publish(text, "说点什么", false));
        // Neither failure left anything in the local store.
        assertTrue(new GTSpaceBll(app()).getMainLocalSpaceData(0).isEmpty());
    }
}
