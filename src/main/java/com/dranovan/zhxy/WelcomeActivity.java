/*
 * Acts as the splash screen: on first launch it hides the start image and shows a guide gallery,
 * and on later launches it shows a start image cached as a local file. In both cases a background
 * thread first asks GTStartImageBll for the start image. When the base class calls updateFinish,
 * the app goes straight to MainActivity if the application already holds an identityId, or else
 * tries auto-login with remembered credentials. Auto-login runs a login thread against a timeout
 * thread; both share isAutoLoging, and whichever flips it first posts its result to
 * handlerLoginInfo, which navigates on the main thread.
 */
package com.dranovan.zhxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.baselib.log.LOG;
import com.dranovan.baselib.util.DcDateUtils;
import com.dranovan.baselib.util.SharePreference;
import com.dranovan.zhxy.activity.login.GTLoginActivity;
import com.dranovan.zhxy.adapter.WelcomeImageAdapter;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.base.ContextProperties;
import com.dranovan.zhxy.base.ZhxyBaseUpdateActivity;
import com.dranovan.zhxy.bll.GTLoginBll;
import com.dranovan.zhxy.bll.GTStartImageBll;
import com.dranovan.zhxy.service.ManageService;
import com.dranovan.zhxy.util.LoadImageUtil;
import com.dranovan.zhxy.view.ToastViewDialog;
import com.dranovan.zhxy.view.WelcomeGuideGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.atomic.AtomicBoolean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 欢迎界面
 * 
 */
@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends ZhxyBaseUpdateActivity {

    @ViewInject(R.id.wel_come_guide)
    private WelcomeGuideGallery wel_come_guide;
    private WelcomeImageAdapter welcomeImageAdapter;
    private Context mContext;
    @ViewInject(R.id.iv_welcome)
    private ImageView iv_welcome;
    private String startImgUrl;
    ToastViewDialog toastView;
    private static final int LOGIN_FAIL = 0;
    private static final int LOGIN_SUCESS = 1;
    private static final int LOGIN_GOTO = 2;
    private static final int SHOW_START_IMG = 3;
    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * activity; worker threads post here so that dialogs, toasts and activity switches happen on
     * that thread.
     */
    final Handler handlerLoginInfo = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Any progress dialog is closed before each message is handled, whatever its type.
            if (WelcomeActivity.this.toastView != null) {
                WelcomeActivity.this.toastView.dismiss();
            }
            if (msg.what == LOGIN_SUCESS) {
                ManageService.startService(mContext);
                gotoMainActivity();
            } else if (msg.what == LOGIN_FAIL) {
                Toast.makeText(mContext, "自动登录失败，请重新登录！", Toast.LENGTH_SHORT).show();
                gotoLogin();
            } else if (msg.what == LOGIN_GOTO) {
                gotoLogin();
            } else if (msg.what == SHOW_START_IMG) {
                // Falls back to the start image path cached in the app config when no URL has been
                // set on this instance.
                if (TextUtils.isEmpty(startImgUrl)) {
                    SharePreference sharepf = new SharePreference();
                    startImgUrl = sharepf.readConfig(mContext, Consts.APP_CONFIG_NAME, "config.bgimgurl");
                }
                LoadImageUtil.loadImg(startImgUrl, iv_welcome, LoadImageUtil.getImageOptions());
            }
        }
    };
    /**
     * Starts true and is only ever set false by a successful compareAndSet, so at most one of the
     * login and timeout threads reports a result per activity instance.
     */
    private final AtomicBoolean isAutoLoging = new AtomicBoolean(true);

    @Override
    public void updateFinish() {
        // 将更新时间写入配置文件
        String nowdate = DcDateUtils.toString(DcDateUtils.now(), "yyyy-MM-dd");
        // Records the date as year-month-day text.
        ContextProperties.writeRemember(this, ContextProperties.REM_UPDATEVERSION_TIME, nowdate);
        // An identityId already held by the application context means a session exists, so
        // auto-login is skipped.
        Object utid = ((DcAndroidContext) getApplication()).getParam("identityId");
        if (utid == null || TextUtils.isEmpty(utid.toString())) {
            // 是否第一次打开
            if (!isFirstOpen()) {
                LOG.i("测试时间", DcDateUtils.toString(DcDateUtils.now(), "yyyy-MM-dd HH:mm:ss.SSS"));
                autoLogin();
            }
        } else {// 已有登录身份，直接进入主界面
            gotoMainActivity();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The start image is requested before the first-open branch, so it is fetched on every
        // launch.
        getStartImage();
        if (isFirstOpen()) {
            iv_welcome.setVisibility(View.GONE);
            initWelcome();
        } else {
            showBgImg();
        }
    }

    /**
     * 显示启动图片
     */
    private void showBgImg() {
        iv_welcome.setVisibility(View.VISIBLE);
        String bgimgurl = new SharePreference().readConfig(mContext, Consts.APP_CONFIG_NAME, "config.bgimgurl");
        if (!TextUtils.isEmpty(bgimgurl)) {
            // RGB_565 stores each pixel in two bytes instead of four, which halves bitmap memory
            // at the cost of transparency.
            DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).delayBeforeLoading(10).cacheInMemory(true).cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).considerExifParams(true).handler(new Handler()).build();
            ImageLoader.getInstance().loadImage("file://" + bgimgurl, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Failures and cancellations are ignored, so the view keeps its current
                    // content when the file cannot be loaded.
                    if (loadedImage != null) {
                        iv_welcome.setImageBitmap(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }

            });
        }

    }

    /**
     * 获得开机图片
     */
    private void getStartImage() {
        new Thread() {
            public void run() {
                GTStartImageBll startImageBll = new GTStartImageBll(mContext);
                startImageBll.getStartImage();
            };
        }.start();
    }

    /**
     * 登陆界面跳转
     */
    private void gotoLoginActivity() {
        new Thread() {
            public void run() {
                try {
                    // Waits one second, then posts LOGIN_GOTO so the switch to the login screen
                    // runs on the handler's thread rather than this worker.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerLoginInfo.sendEmptyMessage(LOGIN_GOTO);
            };
        }.start();
    }

    /**
     * 主界面跳转
     */
    private void gotoMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 自动登录逻辑
     */
    private void autoLogin() {
        // A false return means no complete set of remembered credentials was found, so no login
        // thread was started and the user is sent to the login screen.
        if (!autoLoginUser()) {
            gotoLoginActivity();
        }
    }

    /**
     * 去登录界面
     */
    private void gotoLogin() {
        Intent intent = new Intent(mContext, GTLoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade, R.anim.hold);
        finish();
    }

    /**
     * 自动登录
     */
    private boolean autoLoginUser() {
        boolean hasRemember = false;
        String rememberName = ContextProperties.readRemember(mContext, ContextProperties.REM_USERNAME);
        String rememberPwd = ContextProperties.readRemember(mContext, ContextProperties.REM_PASSWORD);
        String rememberidentityId = ContextProperties.readRemember(mContext, ContextProperties.REM_UID);
        // All three values must be non-empty; for example, a saved name and password with an empty
        // uid returns false and leads to the manual login screen.
        if (TextUtils.isEmpty(rememberName) || TextUtils.isEmpty(rememberPwd) || TextUtils.isEmpty(rememberidentityId) || rememberidentityId.equals("")) {
            hasRemember = false;
        } else {
            hasRemember = true;
            autoLoginInfo(rememberName, rememberPwd, rememberidentityId, this);
        }
        return hasRemember;
    }

    /**
     * 自动登录
     * 
     * @param username
     * @param password
     * @param identityId
     * @param context
     */
    private void autoLoginInfo(final String username, final String password, final String identityId, final Activity context) {
        // 超时计时：登录未在规定时间内完成则视为失败
        Thread timeoutThread = new Thread() {
            public void run() {
                try {
                    // On passes 0 to 3 the thread sleeps one second each while the flag is still
                    // true, so the timeout fires at pass 4, about four seconds in. If the login
                    // thread has already cleared the flag, the loop runs without sleeping, the
                    // compareAndSet fails and the thread exits without posting.
                    for (int i = 0; i < 5; i++) {
                        if (i == 4 && isAutoLoging.compareAndSet(true, false)) {
                            Message message = handlerLoginInfo.obtainMessage();
                            message.what = LOGIN_FAIL;
                            handlerLoginInfo.sendMessage(message);
                            return;
                        }
                        if (isAutoLoging.get()) {
                            Thread.sleep(1000);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            };

        };
        timeoutThread.start();

        Thread loginThread = new Thread() {
            public void run() {
                // The message defaults to LOGIN_FAIL, so any doLogin result other than 1 is
                // reported as a failure.
                Message message = handlerLoginInfo.obtainMessage();
                message.what = LOGIN_FAIL;
                try {
                    GTLoginBll loginbll = new GTLoginBll(context);
                    int result = loginbll.doLogin(username, password, identityId, "AutoLogin");
                    // Results that arrive after the timeout has claimed the flag are dropped. If
                    // doLogin throws, this thread posts nothing and the timeout thread later
                    // reports LOGIN_FAIL.
                    if (isAutoLoging.compareAndSet(true, false)) {
                        if (result == 1) {
                            message.what = LOGIN_SUCESS;
                        }
                        handlerLoginInfo.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            };
        };
        loginThread.start();
    }

    /**
     * 是否第一次打开
     */
    private boolean isFirstOpen() {
        // Defaults to first open; only the exact stored value "1" marks the app as opened before,
        // so a null or any other value shows the guide again.
        boolean result = true;
        mContext = this;
        String opend = new SharePreference().readConfig(mContext, Consts.APP_CONFIG_NAME, "config.opend");
        if (opend != null) {
            if ("1".equals(opend)) {
                result = false;
            }
        }
        return result;
    }

    private void initWelcome() {
        welcomeImageAdapter = new WelcomeImageAdapter(this);
        wel_come_guide.setAdapter(welcomeImageAdapter);
        wel_come_guide.setImageActivity(this);
        // When the adapter invokes this callback, the guide is hidden, the opened flag is saved
        // and the start image is shown.
        welcomeImageAdapter.setOnGoToActivity(new WelcomeImageAdapter.onGoToActivity() {
            @Override
            public void onGoToActivity() {
                try {
                    wel_come_guide.setVisibility(View.GONE);
                    // Saving "1" here makes isFirstOpen return false on every later launch, so the
                    // guide is not shown again.
                    new SharePreference().writeConfig(mContext, Consts.APP_CONFIG_NAME, "config.opend", "1");
                    showBgImg();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even if the steps above threw, because their exceptions are only printed,
                // so the user still reaches the login screen after the one-second delay.
                WelcomeActivity.this.gotoLoginActivity();
            }
        });
    }
}
