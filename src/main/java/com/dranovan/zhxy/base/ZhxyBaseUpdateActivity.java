/*
 * Base screen that asks the update service, when created, whether it offers a higher version code
 * than the installed app. The request is skipped when the date stored under REM_UPDATEVERSION_TIME
 * equals today's date text. Otherwise a background thread asks the server and posts the answer to
 * the main thread. A higher version shows a dialog that cannot be dismissed by back or outside
 * taps; every other outcome ends in the subclass's updateFinish.
 */
package com.dranovan.zhxy.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.baselib.util.DcDateUtils;
import com.dranovan.zhxy.domain.JsonObjectResult;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 版本更新检查：每天最多向更新服务询问一次，检查结束后调用 updateFinish()
 */
public abstract class ZhxyBaseUpdateActivity extends BaseActivity {

    /**
     * Runs on the main thread once the update check is over (no newer version, no answer, the
     * user cancelled, or the check was already done today).
     */
    public abstract void updateFinish();

    /**
     * Posts to the main looper, so updateFinish always runs after onCreate has returned, even when
     * no request is made.
     */
    private Handler updateHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkVersion();
    }

    private void checkVersion() {
        // Dates are compared as yyyy-MM-dd text, so a missing value or one in another format never
        // matches, and the request is made.
        String nowdate = DcDateUtils.toString(DcDateUtils.now(), "yyyy-MM-dd");
        String lastdate = ContextProperties.readRemember(this, ContextProperties.REM_UPDATEVERSION_TIME);
        // Already checked today: no request.
        if (nowdate.equals(lastdate)) {
            updateHandler.post(new Runnable() {
                public void run() {
                    updateFinish();
                }
            });
            return;
        }
        // postSync blocks, so it runs on its own thread. Its answer is posted back through
        // updateHandler because the dialog and updateFinish must run on the main thread.
        new Thread() {
            public void run() {
                final JSONObject version = getServerVersion();
                updateHandler.post(new Runnable() {
                    public void run() {
                        // A null answer or a versionCode that is not greater ends the check. For
                        // example, server 12 against installed 12 calls updateFinish, while 13
                        // against 12 shows the dialog.
                        if (version != null && version.getIntValue("versionCode") > getAppVersionCode()) {
                            showUpdateDialog(version.getString("versionName"));
                        } else {
                            updateFinish();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 询问更新服务的最新版本，无应答时为 null
     */
    private JSONObject getServerVersion() {
        JSONObject version = null;
        try {
            RequestParams params = new RequestParams(Consts.versionServletAddress);
            params.addBodyParameter("appType", Consts.VERSION_APP_TYPE);
            JsonObjectResult jsonobj = x.http().postSync(params, JsonObjectResult.class);
            // A thrown error, a non-success code or an unparsable result all leave null, which the
            // caller treats as no newer version.
            if (jsonobj != null && Consts.JSON_RESULT_SUCCESS.equals(jsonobj.getCode())) {
                version = JSON.parseObject(jsonobj.getResult());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return version;
    }

    private int getAppVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning 0 when the package lookup fails makes any positive server versionCode look
        // newer.
        return 0;
    }

    private void showUpdateDialog(String versionName) {
        new AlertDialog.Builder(this)
                .setTitle("版本更新")
                .setMessage("发现新版本" + (versionName == null ? "" : " " + versionName) + "，是否更新？")
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the download address in whatever app handles a view intent.
                        // Choosing this button leaves updateFinish uncalled.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Consts.apkAddress));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateFinish();
                    }
                })
                .show();
    }
}
