/*
 * Tests for the login screen. login() fills the user name and password fields and clicks the login
 * button through TestSupport.click. TestSupport.fresh() is used instead of TestSupport.login
 * because these tests perform the login themselves. The first test follows a successful login into
 * MainActivity. The second covers the input checks, a wrong password and a server that does not
 * answer.
 */
package com.dranovan.zhxy.activity.login;

import android.widget.EditText;

import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.zhxy.MainActivity;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.activity.fragment.GTMessageMainFragment;
import com.dranovan.zhxy.base.ContextProperties;
import com.dranovan.zhxy.service.ManageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static com.dranovan.zhxy.TestSupport.await;
import static com.dranovan.zhxy.TestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GTLoginActivityTest {

    private ActivityController<GTLoginActivity> c;

    @Test
    public void rightPasswordOpensTheMessageTabAndIsRemembered() throws Exception {
        TestSupport.fresh();
        c = Robolectric.buildActivity(GTLoginActivity.class).setup();
        login("wangfang", TestSupport.PASSWORD);
        // nextScreen reports which screen the login screen started. After a success it must be
        // MainActivity, and the login screen finishes.
        assertEquals(MainActivity.class.getName(), nextScreen(c.get()));
        assertTrue(c.get().isFinishing());
        assertEquals(ManageService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(TestSupport.PASSWORD, ContextProperties.readRemember(app(), ContextProperties.REM_PASSWORD));
        // Robolectric does not launch a started activity by itself, so MainActivity is built here
        // to check that its content frame holds the message fragment.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(main.get().getFragmentManager().findFragmentById(R.id.flyt_main_content) instanceof GTMessageMainFragment);
        main.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    @Test
    public void emptyFieldsToastWithoutARequestAndAWrongPasswordOrNoAnswerToasts() throws Exception {
        TestSupport.fresh();
        c = Robolectric.buildActivity(GTLoginActivity.class).setup();
        login("", TestSupport.PASSWORD);
        // The toasts for empty fields are asserted with no await, so these checks run
        // synchronously, before any request is sent.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login("wangfang", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login("wangfang", "wrong");
        // The wrong-password answer arrives asynchronously. Waiting for the third toast makes sure
        // the asserted text is the new one and not the earlier empty-field toast.
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // A refused login leaves no access_token parameter on the application context.
        assertNull(((DcAndroidContext) app()).getParam("access_token"));
        // With StandInServer stopped, the request gets no answer, and a fourth toast shows the
        // network error.
        StandInServer.stop();
        login("wangfang", TestSupport.PASSWORD);
        await(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("网络错误，登录失败", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }

    private void login(String name, String password) throws InterruptedException {
        ((EditText) c.get().findViewById(R.id.edt_login_username)).setText(name);
        ((EditText) c.get().findViewById(R.id.edt_login_password)).setText(password);
        TestSupport.click(c.get().findViewById(R.id.btn_login));
    }
}
