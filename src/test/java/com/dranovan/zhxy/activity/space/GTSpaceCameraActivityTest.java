/*
 * Drives GTSpaceCameraActivity under Robolectric with two shadow cameras and checks permission
 * handling, photo and video modes, flash, camera switching and handing results on to publishing or
 * playback. start() sets up the cameras and permissions, builds the activity, then fires
 * surfaceCreated by hand, because the fake surface never calls its callbacks on its own. Each test
 * shares the controller and activity fields, and close() tears them down unless a test has already
 * destroyed the activity and set controller to null. The helpers read private fields by reflection
 * and drain the main looper after clicks.
 */
package com.dranovan.zhxy.activity.space;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.activity.GTPublishSayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GTSpaceCameraActivityTest {

    /**
     * Null once a test has destroyed the activity itself, so close() does not pause or destroy it
     * a second time.
     */
    private ActivityController<GTSpaceCameraActivity> controller;
    private GTSpaceCameraActivity activity;

    @After
    public void close() {
        // Runs after every test, so an activity still alive at the end is always taken through
        // pause, stop and destroy.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** A back (0) camera with a flash and a front (1) one without, both listing continuous video focus, as devices do. */
    private void start(boolean permitted) throws Exception {
        // Cameras are set up per id: 0 faces back and lists four flash modes, 1 faces front and
        // lists none, which lets the flash test check that a front camera ignores flash choices.
        TestSupport.fresh();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
            // Opening each camera once is what lets the shadow parameters be extracted and edited;
            // the camera is released again so the activity can open it.
            Camera c = Camera.open(id);
            ShadowCamera.ShadowParameters parameters = Shadow.extract(c.getParameters());
            parameters.setSupportedFocusModes("auto", "continuous-video");
            parameters.setSupportedFlashModes(id == 0 ? new String[] {"auto", "on", "off", "torch"} : new String[0]);
            c.release();
        }
        // Without these grants the activity must ask for permission instead of opening the camera,
        // which opensTheCameraOnlyWhenPermitted relies on.
        if (permitted) {
            shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(GTSpaceCameraActivity.class).setup();
        activity = controller.get();
        // setup() does not create the surface, so the activity would never open its camera or
        // start a preview without this call.
        surfaceCreated();
    }

    private void surfaceCreated() {
        SurfaceView view = activity.findViewById(R.id.surface_view);
        // Every callback the activity registered on the fake holder is called, in registration
        // order, with the view's own holder.
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(view.getHolder());
        }
    }

    private void surfaceDestroyed() {
        SurfaceView view = activity.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceDestroyed(view.getHolder());
        }
    }

    private MediaRecorder recorder() {
        // Reads the private field directly, so a rename in the activity breaks these tests at run
        // time rather than at compile time.
        return ReflectionHelpers.getField(activity, "mRecorder");
    }

    private Camera camera() {
        return ReflectionHelpers.getField(activity, "mCamera");
    }

    private void click(int id) {
        // Idling the main looper runs whatever the click posted, so assertions that follow see the
        // updated views.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int image(int id) {
        // Gives the drawable resource id the ImageView was last set from, which is how button
        // states are told apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private boolean shown(int id) {
        // isShown is false if the view or any ancestor is hidden, so it checks the whole layout
        // path.
        return activity.findViewById(id).isShown();
    }

    private void swipe(float from, float to) {
        // Down and up are sent at the same y of 200; only the x distance matters, e.g. 100 to 300
        // is a 200 pixel move to the right.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 200, 0));
    }

    private boolean saved() {
        Dialog d = ShadowDialog.getLatestDialog();
        // True once the latest dialog is a ProgressDialog that has been dismissed, the sign that
        // saving a shot has finished.
        return d instanceof ProgressDialog && !d.isShowing();
    }

    private String timer() {
        return ((TextView) activity.findViewById(R.id.tv_timer)).getText().toString();
    }

    @Test
    public void opensTheCameraOnlyWhenPermitted() throws Exception {
        // With no grant the camera field stays null and CAMERA is the first permission asked for.
        start(false);
        assertNull(camera());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Tapping no before any shot leaves the yes button in its unpressed image.
        click(R.id.iv_no);
        assertEquals(R.drawable.zone_shot_ok_nor2x, image(R.id.iv_yes));

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // A pause and resume followed by a new surface is what makes the activity try the camera
        // again after the grant.
        controller.pause().resume();
        surfaceCreated();
        assertTrue(shadowOf(camera()).isPreviewing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera.Size size = camera().getParameters().getPictureSize();
        assertEquals("off", camera().getParameters().getFlashMode());
        // The back camera (id 0) is chosen first, with the flash off and a 640x480 picture size.
        assertEquals("640x480", size.width + "x" + size.height);

        click(R.id.iv_cancle);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        controller = null;
        // Waits in real time so work the activity started off the main thread can post back before
        // the looper is drained.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipesSwitchPhotoAndVideoMode() throws Exception {
        start(true);
        // A 200 pixel move to the right switches to video mode, showing the video dot and the
        // timer row.
        swipe(100, 300);
        assertTrue(shown(R.id.iv_video_point) && shown(R.id.llyt_recorder_time) && !shown(R.id.iv_photo_point));
        assertEquals(R.drawable.zone_shot_btn_nor2x, image(R.id.iv_operation));
        // A 40 pixel move to the left is too short to count, so video mode stays.
        swipe(300, 260);
        assertTrue(shown(R.id.iv_video_point));
        swipe(300, 100);
        assertTrue(shown(R.id.iv_photo_point) && !shown(R.id.iv_video_point) && !shown(R.id.llyt_recorder_time));
        assertEquals(R.drawable.sel_check0, image(R.id.iv_operation));
    }

    @Test
    public void flashDialogSetsEachMode() throws Exception {
        start(true);
        int[] choices = {R.id.llyt_light_auto, R.id.llyt_light_close, R.id.llyt_light_open, R.id.llyt_light_torch};
        int[] icons = {R.drawable.zone_shot_light_auto, R.drawable.zone_shot_light_close,
                R.drawable.zone_shot_light_open, R.drawable.zone_shot_light_light};
        String[] modes = {"auto", "off", "on", "torch"};
        // Each pass opens the flash dialog, picks one option, and checks the dialog closes, the
        // camera mode matches and the icon follows.
        for (int i = 0; i < 4; i++) {
            click(R.id.iv_light);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(choices[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(modes[i], camera().getParameters().getFlashMode());
            assertEquals(icons[i], image(R.id.iv_light));
        }
        // After switching to the front camera, which lists no flash modes, choosing on still
        // leaves the mode off.
        click(R.id.iv_convert);
        click(R.id.iv_light);
        ShadowDialog.getLatestDialog().findViewById(R.id.llyt_light_open).performClick();
        assertEquals("off", camera().getParameters().getFlashMode());
    }

    @Test
    public void switchButtonFlipsFrontAndBack() throws Exception {
        start(true);
        Camera back = camera();
        click(R.id.iv_convert);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Switching releases the old camera before the new one previews; a second tap returns to
        // id 0.
        assertTrue(shadowOf(back).isReleased() && shadowOf(camera()).isPreviewing());
        click(R.id.iv_convert);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void photoShotThenYesOpensPublishing() throws Exception {
        start(true);
        // Yes before any shot only shows a toast and starts nothing.
        click(R.id.iv_yes);
        assertEquals("请先拍摄", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.iv_operation);
        // The photo is saved off the main thread, so the test waits for the progress dialog to
        // close before checking the 200 ms vibration and the pressed yes image.
        TestSupport.await(this::saved);
        assertEquals(200, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(R.drawable.zone_shot_ok_pre2x, image(R.id.iv_yes));
        // Once a shot is taken, swiping no longer leaves photo mode.
        swipe(100, 300);
        assertTrue(shown(R.id.iv_photo_point));

        click(R.id.iv_yes);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GTPublishSayActivity.class.getName(), next.getComponent().getClassName());
        // A photo is published as type 1 with the path of a non-empty jpg file, and the camera
        // screen finishes.
        assertEquals("1", next.getStringExtra(GTPublishSayActivity.EXTRA_TYPE));
        String photo = next.getStringExtra(GTPublishSayActivity.EXTRA_VIDEO_IMGPREPATH);
        assertTrue(photo, photo.endsWith(".jpg") && new File(photo).length() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordingStopsByItselfThenPreviewAndPublish() throws Exception {
        start(true);
        swipe(100, 300);
        click(R.id.iv_operation);
        assertEquals(R.drawable.zone_shot_btn_pre2x, image(R.id.iv_operation));
        MediaRecorder recorder = recorder();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // Timer text is zero-padded mm:ss, so a string comparison orders it the same as the time
        // it shows.
        TestSupport.await(() -> timer().compareTo("00:02") >= 0);
        assertTrue(shown(R.id.llyt_recorder_time));
        // Swiping while recording does not leave video mode.
        swipe(300, 100);
        assertTrue(shown(R.id.iv_video_point));
        // Waiting past 00:05 and 00:08 with no further tap shows that recording ends on its own
        // and the recorder is released.
        for (String step : new String[] {"00:05", "00:08"}) {
            TestSupport.await(() -> timer().compareTo(step) >= 0);
        }
        TestSupport.await(this::saved);
        assertFalse(shown(R.id.llyt_recorder_time));
        assertEquals(R.drawable.zone_shot_ok_pre2x, image(R.id.iv_yes));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

        click(R.id.iv_recorder_perview);
        Intent play = shadowOf(activity).getNextStartedActivity();
        String video = play.getStringExtra(GTSpacePlayVideoActivity.EXTRA_FILEPATH);
        assertEquals(shadowOf(recorder).getOutputPath(), video);
        // The player activity is built from the same intent to check that its VideoView gets the
        // recorder's output path.
        ActivityController<GTSpacePlayVideoActivity> player = Robolectric.buildActivity(GTSpacePlayVideoActivity.class, play).setup();
        assertEquals(video, shadowOf((VideoView) player.get().findViewById(R.id.vv_play_video)).getVideoPath());
        player.pause().stop().destroy();

        click(R.id.iv_yes);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A video is published as type 2 with the clip path and a jpg preview image.
        assertEquals("2", next.getStringExtra(GTPublishSayActivity.EXTRA_TYPE));
        assertEquals(video, next.getStringExtra(GTPublishSayActivity.EXTRA_FILEPATH));
        assertTrue(next.getStringExtra(GTPublishSayActivity.EXTRA_VIDEO_IMGPREPATH).endsWith(".jpg"));
    }

    @Test
    public void secondTapStopsRecordingAndRetakeResets() throws Exception {
        start(true);
        swipe(100, 300);
        click(R.id.iv_operation);
        TestSupport.await(() -> timer().compareTo("00:01") >= 0);
        // A second tap on the operation button stops recording early.
        click(R.id.iv_operation);
        TestSupport.await(this::saved);
        assertFalse(shown(R.id.llyt_recorder_time));
        assertEquals(R.drawable.zone_shot_ok_pre2x, image(R.id.iv_yes));
        // Lets time pass for work the activity scheduled after stopping before the looper is
        // drained, so retake is tested from a settled state.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();

        // Retake resets the timer to 00:00, clears the yes state and restarts the preview, after
        // which yes again asks for a shot and swiping back to photo works.
        click(R.id.iv_no);
        assertEquals("00:00", timer());
        assertEquals(R.drawable.zone_shot_ok_nor2x, image(R.id.iv_yes));
        assertTrue(shadowOf(camera()).isPreviewing());
        click(R.id.iv_yes);
        assertEquals("请先拍摄", ShadowToast.getTextOfLatestToast());
        swipe(300, 100);
        assertTrue(shown(R.id.iv_photo_point));
    }

    @Test
    public void leavingWhileRecordingEndsTheClipAndItsTimers() throws Exception {
        start(true);
        swipe(100, 300);
        click(R.id.iv_operation);
        MediaRecorder recorder = recorder();
        Camera camera = camera();
        // Losing the surface mid-recording must release both the recorder and the camera and hide
        // the timer; a new surface brings the preview back.
        surfaceDestroyed();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(shown(R.id.llyt_recorder_time));
        surfaceCreated();
        assertTrue(shadowOf(camera()).isPreviewing());

        click(R.id.iv_operation);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder()).getState());
        click(R.id.iv_cancle);
        controller.pause().stop().destroy();
        controller = null;
        // Passes only once no thread whose class name begins with the activity's name plus $My is
        // alive, so timers started during recording end with the activity.
        TestSupport.await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(GTSpaceCameraActivity.class.getName() + "$My")));
    }
}
