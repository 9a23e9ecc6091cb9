/*
 * Checks that the plug-in's start hook registers each component and module under the name a page
 * uses to create it.
 */
package com.nornefen.jiaming.uniplugin_controls;

import com.nornefen.jiaming.uniplugin_controls.payment.GooglePlayPaymentModule;
import com.nornefen.jiaming.uniplugin_controls.smartlayout.SmartRefreshLayoutComponent;
import com.nornefen.jiaming.uniplugin_controls.system.SystemInfoModule;
import com.nornefen.jiaming.uniplugin_controls.web.JiamingWebViewComponent;
import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JiamingControlsAppProxyTest {

    @Test
    public void appStartRegistersTheNamesThePageUses() {
        // Called on the test application as the host would call it at start. The registrations it
        // makes live in WXSDKEngine and are read back by name below.
        new JiamingControlsAppProxy().onCreate(RuntimeEnvironment.getApplication());
        assertEquals(JiamingWebViewComponent.class, WXSDKEngine.getComponentClass("jmwebview"));
        assertEquals(SmartRefreshLayoutComponent.class, WXSDKEngine.getComponentClass("smartrefreshlayout"));
        assertEquals(GooglePlayPaymentModule.class, WXSDKEngine.getModuleClass("googlepayment"));
        assertEquals(SystemInfoModule.class, WXSDKEngine.getModuleClass("systeminfomodule"));
    }
}
