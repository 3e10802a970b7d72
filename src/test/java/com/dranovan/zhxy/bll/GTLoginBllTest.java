package com.dranovan.zhxy.bll;

import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.base.ContextProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GTLoginBllTest {

    @Test
    public void seededAccountLogsInAndIsRemembered() throws Exception {
        TestSupport.fresh();
        assertEquals(1, new GTLoginBll(app()).doLogin("wangfang", "123456", "", "Login"));
        assertEquals("T1001", ((DcAndroidContext) app()).getParam("identityId"));
        assertEquals("wangfang", ContextProperties.readRemember(app(), ContextProperties.REM_USERNAME));
        assertEquals("T1001", ContextProperties.readRemember(app(), ContextProperties.REM_UID));
    }

    @Test
    public void wrongPasswordIsRefusedAndNoAnswerIsMinusOne() throws Exception {
        TestSupport.fresh();
        assertEquals(0, new GTLoginBll(app()).doLogin("wangfang", "wrong", "", "Login"));
        assertNull(((DcAndroidContext) app()).getParam("access_token"));
        StandInServer.stop();
        assertEquals(-1, new GTLoginBll(app()).doLogin("wangfang", "123456", "", "Login"));
    }
}
