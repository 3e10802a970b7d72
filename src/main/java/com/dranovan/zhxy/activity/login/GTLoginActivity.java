/*
 * Login screen. The button checks that both fields are filled, then runs GTLoginBll.doLogin on a
 * worker thread and posts its integer result to handler as the message code. On the main thread,
 * handler starts ManageService and MainActivity and closes itself on success; otherwise it shows a
 * toast.
 */
package com.dranovan.zhxy.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.baselib.view.dialog.ToastUtil;
import com.dranovan.zhxy.MainActivity;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.bll.GTLoginBll;
import com.dranovan.zhxy.service.ManageService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录界面
 */
@ContentView(R.layout.activity_login)
public class GTLoginActivity extends BaseActivity {

    @ViewInject(R.id.edt_login_username)
    private EditText edt_login_username;// 用户名

    @ViewInject(R.id.edt_login_password)
    private EditText edt_login_password;// 密码

    private Context mContext;

    /**
     * doLogin's return value is used directly as Message.what: 1 means success, 0 wrong
     * credentials, and any other value a network error.
     */
    private static final int LOGIN_SUCESS = 1;
    private static final int LOGIN_FAIL = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * 登录按钮
     */
    @Event(R.id.btn_login)
    private void onLoginClick(View v) {
        // The username is trimmed but the password is sent as typed, so any spaces in it count.
        final String username = edt_login_username.getText().toString().trim();
        final String password = edt_login_password.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.toastShort(mContext, "请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.toastShort(mContext, "请输入密码");
            return;
        }
        new Thread() {
            public void run() {
                // An empty identityId lets the server pick the account's first identity.
                handler.sendEmptyMessage(new GTLoginBll(mContext).doLogin(username, password, "", "Login"));
            }
        }.start();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_SUCESS:
                    // The service is started before the main screen opens. finish removes login
                    // from the back stack, so Back does not return to it.
                    ManageService.startService(mContext);
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                    break;
                case LOGIN_FAIL:
                    ToastUtil.toastShort(mContext, "用户名或密码错误");
                    break;
                default:
                    ToastUtil.toastShort(mContext, "网络错误，登录失败");
                    break;
            }
        }
    };
}
