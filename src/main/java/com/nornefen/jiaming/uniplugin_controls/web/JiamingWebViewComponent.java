/*
 * Hosts an Android WebView as a component and turns page loads, load errors and messages posted by
 * page scripts into the events pageFinished, pageError and pageCallback. Each event is fired only
 * when the script side has bound it. The view is built in initComponentHostView and kept in a
 * field, so the src property and the navigation methods do nothing until it exists. Script
 * messages arrive through a bridge object and are re-posted onto the view's thread before the
 * event fires.
 */
package com.nornefen.jiaming.uniplugin_controls.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.nornefen.jiaming.uniplugin_controls.OnJSCallbackListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JiamingWebViewComponent extends WXComponent<WebView> {
    private static final String PAGE_FINISHED = "pageFinished";
    private static final String PAGE_ERROR = "pageError";
    private static final String PAGE_CALLBACK = "pageCallback";

    /**
     * Set once when the host view is created and null before that, which the setter and the script
     * methods check.
     */
    private WebView view;

    public JiamingWebViewComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected WebView initComponentHostView(final Context context) {
        view = new WebView(context);

        view.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The arguments are attached before fireEvent, so the bound handler receives the
                // error description as its single parameter.
                if (getEvents().contains(PAGE_ERROR)) {
                    List<Object> params = new ArrayList<>();
                    params.add(error.getDescription());
                    getEvents().putEventBindingArgsValue(PAGE_ERROR, params);
                    fireEvent(PAGE_ERROR);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (getEvents().contains(PAGE_FINISHED)) {
                    List<Object> params = new ArrayList<>();
                    params.add(url);
                    getEvents().putEventBindingArgsValue(PAGE_FINISHED, params);
                    fireEvent(PAGE_FINISHED);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A request whose URL contains both fixed substrings is answered from the bundled
                // style.js asset as JavaScript. If opening the asset fails, the request falls
                // through to default loading.
                if (url.contains("css/style.js") && url.contains("baidu")) {
                    try {
                        return new WebResourceResponse("application/x-javascript", "utf-8", context.getAssets().open("style.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
        });

        // Scripts and DOM storage are enabled so that loaded pages can run and can call the bridge
        // added below.
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);

        WebViewJavaScriptManager manager = new WebViewJavaScriptManager(context, new OnJSCallbackListener() {
            @Override
            public void onJSCallback(final String msg) {
                // WebView calls bridge methods on a thread other than the UI thread, so the event
                // work is posted to the view before the events are touched.
                JiamingWebViewComponent.this.view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getEvents().contains(PAGE_CALLBACK)) {
                            List<Object> params = new ArrayList<>();
                            params.add(msg);
                            getEvents().putEventBindingArgsValue(PAGE_CALLBACK, params);
                            fireEvent(PAGE_CALLBACK);
                        }
                    }
                });
            }
        });

        // Exposes the manager to page scripts under the global name QM, so a page can call its
        // sendMessage and toast methods.
        view.addJavascriptInterface(manager, "QM");

        return view;
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        if (view != null) {
            view.loadUrl(src);
        }
    }

    @JSMethod
    public void loadUrl(String src) {
        if (view != null) {
            view.loadUrl(src);
        }
    }

    @JSMethod
    public void navBack() {
        // Going back or forward is skipped silently when there is no history in that direction.
        if (view != null && view.canGoBack()) {
            view.goBack();
        }
    }

    @JSMethod
    public void navForward() {
        if (view != null && view.canGoForward()) {
            view.goForward();
        }
    }

    @JSMethod
    public String currentUrl() {
        if (view != null) {
            return view.getUrl();
        }
        return null;
    }
}
