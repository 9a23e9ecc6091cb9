/*
 * Drives one end-to-end run from a single test method. A web component loads the page and receives
 * a bridge message, and the refresh component opens its second floor, takes list data and closes.
 * The payment module then looks up a product whose details the run reads from error-level log
 * lines, and the system module answers through printing callbacks. Each stage idles the main
 * looper so posted work and animations finish before their results are read.
 */
package com.nornefen.jiaming.uniplugin_controls;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.nornefen.jiaming.uniplugin_controls.payment.GooglePlayPaymentModule;
import com.nornefen.jiaming.uniplugin_controls.smartlayout.SmartRefreshLayoutComponent;
import com.nornefen.jiaming.uniplugin_controls.system.SystemInfoModule;
import com.nornefen.jiaming.uniplugin_controls.web.JiamingWebViewComponent;
import com.nornefen.jiaming.uniplugin_controls.web.WebViewJavaScriptManager;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part for one run of the plug-in, under Robolectric, printing what comes
 * back. It asserts nothing and the plain test run leaves it out; the README gives its command.
 * Input: -Durl (the page), -Ditems (a JSON list of second-floor items), -DproductId (for pay).
 */
public class HostExample extends PageHost {

    /**
     * Both callback paths print, so the output does not depend on whether the module keeps the
     * callback alive.
     */
    private static JSCallback print(final String what) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(what + ": " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
    }

    @Test
    public void run() throws Exception {
        String url = System.getProperty("url", "https://m.baidu.com/");
        String items = System.getProperty("items", "[{\"title\":\"Spring\",\"author\":\"Li Bai\",\"dailyWords\":\"Good morning\"}]");
        String productId = System.getProperty("productId", "vip_month");

        JiamingWebViewComponent web = component("jmwebview", "pageFinished", "pageError", "pageCallback");
        ShadowWebView webView = shadowOf(web.getRealView());
        // Makes the shadow WebView run the client's page-load callbacks on loadUrl, so the bound
        // pageFinished event fires.
        webView.performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(url);
        ((WebViewJavaScriptManager) webView.getJavascriptInterface("QM")).sendMessage("hello from " + url);
        // The bridge message reaches the page as an event only once the main looper runs.
        idle(100);
        System.out.println("currentUrl: " + web.currentUrl());

        SmartRefreshLayoutComponent smart = component("smartrefreshlayout", "secopening", "secclosing", "secrefresh", "secload");
        ((TwoLevelHeader) activity.findViewById(R.id.header)).openTwoLevel(true);
        // Two seconds covers the opening animation before the list is filled.
        idle(2000);
        smart.secRefreshData(items);
        idle(2500);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        System.out.println("second floor items: " + list.getAdapter().getItemCount());
        System.out.println("closeSecondFloor: " + smart.closeSecondFloor());
        idle(2000);

        GooglePlayPaymentModule payment = module("googlepayment");
        // Cleared first so only the lines this pay call writes are printed, each as tag and
        // message.
        ShadowLog.clear();
        payment.pay(productId);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.ERROR) {
                System.out.println("product: " + item.tag + ", " + item.msg);
            }
        }
        payment.destroy();

        SystemInfoModule system = module("systeminfomodule");
        system.GetAppName(print("app name"));
        system.getPackageName(print("package name"));
    }
}
