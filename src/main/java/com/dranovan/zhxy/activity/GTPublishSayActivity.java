/*
 * Screen for posting text, optionally with an image or a video. onCreate reads the type and paths
 * from the launching intent and previews the image. The publish button uploads on a worker thread
 * through GTSpaceBll.sendPublicSay and stores the returned item with saveNewSpace on success. It
 * reports back through handler on the main thread, which closes the screen on success or shows a
 * message on failure.
 */
package com.dranovan.zhxy.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.baselib.view.dialog.ToastUtil;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.bll.GTSpaceBll;
import com.dranovan.zhxy.domain.JsonObjectResult;
import com.dranovan.zhxy.domain.space.SpaceDomain;
import com.dranovan.zhxy.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发表说说：文字，拍照的图片或录制的视频
 */
@ContentView(R.layout.activity_publish_say)
public class GTPublishSayActivity extends BaseActivity {

    /** 发表类型(Key)，取值为 EXTRA_TYPE_IMG / EXTRA_TYPE_VIDEO，没有时只发文字 */
    public static final String EXTRA_TYPE = "publishType";
    /** 图片（与 SpaceHttpDal.sendPublicSay 的 sendType 一致） */
    public static final String EXTRA_TYPE_IMG = "1";
    /** 视频（与 SpaceHttpDal.sendPublicSay 的 sendType 一致） */
    public static final String EXTRA_TYPE_VIDEO = "2";
    /** 视频文件路径(Key) */
    public static final String EXTRA_FILEPATH = "filePath";
    /** 图片路径，或视频的封面图片路径(Key) */
    public static final String EXTRA_VIDEO_IMGPREPATH = "videoImgPrePath";

    @ViewInject(R.id.txtNavigateionbarTitle)
    private TextView txtNavigateionbarTitle;

    @ViewInject(R.id.edt_publish_content)
    private EditText edt_publish_content;// 说说内容

    @ViewInject(R.id.iv_publish_preview)
    private ImageView iv_publish_preview;// 图片预览

    private Context mContext;
    private GTSpaceBll spaceBll;
    /**
     * An empty value means text only. It is kept non-null so the equals and isEmpty checks work.
     */
    private String type = "";
    private String filePath;
    private String imgPrePath;
    /**
     * Set by the worker thread from the server's message, then read and cleared by handler.
     */
    private String failMsg;

    /**
     * These are the Message.what codes posted from the worker thread to handler.
     */
    private static final int SEND_SUCCESS = 1;
    private static final int SEND_FAIL = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        spaceBll = new GTSpaceBll(mContext);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without a title extra, the layout's own title text stays.
            if (bundle.containsKey(EXTRA_TITLE)) {
                txtNavigateionbarTitle.setText(bundle.getString(EXTRA_TITLE));
            }
            if (bundle.containsKey(EXTRA_TYPE)) {
                type = bundle.getString(EXTRA_TYPE);
            }
            // Either path may stay null. filePath goes to sendPublicSay as it is, and imgPrePath
            // is both the preview and the uploaded image.
            filePath = bundle.getString(EXTRA_FILEPATH);
            imgPrePath = bundle.getString(EXTRA_VIDEO_IMGPREPATH);
        }
        // getString returns null when EXTRA_TYPE maps to null, so this restores the text-only
        // default.
        if (type == null) {
            type = "";
        }

        // Text only (no type): there is nothing to preview.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(imgPrePath)) {
            iv_publish_preview.setVisibility(View.VISIBLE);
            LoadImageUtil.loadImg(imgPrePath, iv_publish_preview, LoadImageUtil.getImageOptions());
        } else {
            iv_publish_preview.setVisibility(View.GONE);
        }
    }

    @Event(R.id.btnNavigateionLeft)
    private void onBackClick(View v) {
        finish();
    }

    /**
     * 发表
     */
    @Event(R.id.btnNavigateionRight)
    private void onPublishClick(View v) {
        // The text is read here on the main thread, before the worker starts, because views must
        // not be touched from another thread.
        final String content = edt_publish_content.getText().toString();
        new Thread() {
            public void run() {
                Message message = handler.obtainMessage();
                // The message starts as a failure, so a null result, an error code or any
                // exception all report failure.
                message.what = SEND_FAIL;
                try {
                    List<String> photos = new ArrayList<String>();
                    // Only an image post sends imgPrePath as a photo. For video or text only, the
                    // list stays empty.
                    if (EXTRA_TYPE_IMG.equals(type)) {
                        photos.add(imgPrePath);
                    }
                    JsonObjectResult result = spaceBll.sendPublicSay(type, content, photos, filePath);
                    // Success requires the code to equal Consts.JSON_RESULT_SUCCESS. The result
                    // field is then parsed by fastjson into a SpaceDomain.
                    if (result != null && Consts.JSON_RESULT_SUCCESS.equals(result.getCode())) {
                        spaceBll.saveNewSpace(JSON.parseObject(result.getResult(), SpaceDomain.class));
                        message.what = SEND_SUCCESS;
                    } else if (result != null) {
                        failMsg = result.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent on every path, so the user always gets a toast.
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * The handler is created on the main thread, so handleMessage runs there and may touch views
     * and call finish.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_SUCCESS:
                    ToastUtil.toastShort(mContext, "发表成功");
                    finish();
                    break;
                case SEND_FAIL:
                    // Falls back to a generic text when the server gave no message or the call
                    // failed before returning.
                    ToastUtil.toastShort(mContext, TextUtils.isEmpty(failMsg) ? "发表失败，请重试" : failMsg);
                    // Cleared so that an old server message is not shown for a later failure.
                    failMsg = null;
                    break;
            }
        }
    };
}
