/*
 * Registers the plugin's two UI components and two modules with the Weex engine when the
 * application is created, so pages can use them by the string names given here.
 */
package com.nornefen.jiaming.uniplugin_controls;

import android.app.Application;
import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.nornefen.jiaming.uniplugin_controls.payment.GooglePlayPaymentModule;
import com.nornefen.jiaming.uniplugin_controls.smartlayout.SmartRefreshLayoutComponent;
import com.nornefen.jiaming.uniplugin_controls.system.SystemInfoModule;
import com.nornefen.jiaming.uniplugin_controls.web.JiamingWebViewComponent;

import io.dcloud.weex.AppHookProxy;

public class JiamingControlsAppProxy implements AppHookProxy {

    @Override
    public void onCreate(Application application) {
        // All four registrations share one try block, so if one throws WXException the ones after
        // it are skipped; the error is only printed and app startup continues.
        try {
            Log.e("entry", "app hook proxy instance");
            //注册组件
            WXSDKEngine.registerComponent("jmwebview",JiamingWebViewComponent.class);
            WXSDKEngine.registerComponent("smartrefreshlayout",SmartRefreshLayoutComponent.class);
            //注册module
            WXSDKEngine.registerModule("googlepayment",GooglePlayPaymentModule.class);
            //系统信息模块
            WXSDKEngine.registerModule("systeminfomodule",SystemInfoModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
