/*
 * Plays one video file whose path arrives in the launching intent's extras, with the standard
 * playback controls. The view is bound through xUtils annotations. Playback pauses when the screen
 * leaves the foreground and stops for good when the screen is destroyed.
 */
package com.dranovan.zhxy.activity.space;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.zhxy.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 播放录制的视频
 */
@ContentView(R.layout.activity_space_play_video)
public class GTSpacePlayVideoActivity extends BaseActivity {

    /** 视频文件路径(Key) */
    public static final String EXTRA_FILEPATH = "filePath";

    @ViewInject(R.id.vv_play_video)
    private VideoView vv_play_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or missing path leaves the screen empty instead of failing, and nothing
        // is played.
        String filePath = bundle == null ? null : bundle.getString(EXTRA_FILEPATH);
        if (filePath != null) {
            vv_play_video.setMediaController(new MediaController(this));
            vv_play_video.setVideoPath(filePath);
            vv_play_video.start();
        }
    }

    @Event(R.id.btnNavigateionLeft)
    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        // Pausing before super.onPause keeps the video from playing on behind another screen.
        vv_play_video.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        vv_play_video.stopPlayback();
        super.onDestroy();
    }
}
