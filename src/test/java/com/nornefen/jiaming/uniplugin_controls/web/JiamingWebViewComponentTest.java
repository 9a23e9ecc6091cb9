/*
 * Tests the web component on Robolectric's shadow WebView. Loads from src and loadUrl fire
 * pageFinished and errors fire pageError, while unbound events never fire. History navigation
 * follows the shadow's history, the QM bridge posts page messages and shows toasts, and one style
 * script request is answered from the app's assets.
 */
package com.nornefen.jiaming.uniplugin_controls.web;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nornefen.jiaming.uniplugin_controls.PageHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JiamingWebViewComponentTest extends PageHost {

    /**
     * The shadow gives access to the client, the bridge objects and the history of the component's
     * real WebView.
     */
    private ShadowWebView webView(JiamingWebViewComponent component) {
        return shadowOf(component.getRealView());
    }

    @Test
    public void loadsFromSrcAndLoadUrlAndFiresBoundPageEvents() throws Exception {
        JiamingWebViewComponent component = component("jmwebview", "pageFinished", "pageError");
        // Without this the shadow does not run the client's page-load callbacks, so no
        // pageFinished could fire.
        webView(component).performSuccessfulPageLoadClientCallbacks();
        component.setSrc("http://localhost/a.html");
        // Each load is followed by idle(0) so whatever it posts has run before the next load.
        idle(0);
        component.loadUrl("http://localhost/b.html");
        idle(0);
        WebView view = component.getRealView();
        // a failed request of a frame inside the page: every boolean of it answers false
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        webView(component).getWebViewClient().onReceivedError(view, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // A failed subframe request still fires pageError, carrying the error's description as its
        // argument.
        assertEquals(Arrays.asList("pageFinished[http://localhost/a.html]", "pageFinished[http://localhost/b.html]",
                "pageError[net::ERR_NAME_NOT_RESOLVED]"), events);
    }

    @Test
    public void firesNothingTheCodeHasNotBound() throws Exception {
        JiamingWebViewComponent component = component("jmwebview");
        webView(component).performSuccessfulPageLoadClientCallbacks();
        component.loadUrl("http://localhost/a.html");
        idle(0);
        assertEquals("http://localhost/a.html", component.currentUrl());
        // The page loaded, yet with no bound events the list stays empty.
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void navigatesOnlyWhereTheHistoryAllows() throws Exception {
        JiamingWebViewComponent component = component("jmwebview");
        component.navBack();
        component.navForward();
        // With no history, navBack and navForward call neither goBack nor goForward.
        assertEquals(0, webView(component).getGoBackInvocations());
        assertEquals(0, webView(component).getGoForwardInvocations());
        webView(component).pushEntryToHistory("http://localhost/a.html");
        webView(component).pushEntryToHistory("http://localhost/b.html");
        // The last pushed entry is the current one; back and forward then move along the shadow's
        // history.
        assertEquals("http://localhost/b.html", component.currentUrl());
        component.navBack();
        assertEquals("http://localhost/a.html", component.currentUrl());
        component.navForward();
        assertEquals("http://localhost/b.html", component.currentUrl());
    }

    @Test
    public void bridgeSendsMessagesToThePageAndShowsToasts() throws Exception {
        JiamingWebViewComponent component = component("jmwebview", "pageCallback");
        WebViewJavaScriptManager bridge = (WebViewJavaScriptManager) webView(component).getJavascriptInterface("QM");
        bridge.sendMessage("{\"id\":1}");
        // The message does not fire at once; it reaches events only after the main looper runs.
        assertEquals(Collections.emptyList(), events);
        idle(0);
        // The message text becomes the event's argument unchanged.
        assertEquals(Collections.singletonList("pageCallback[{\"id\":1}]"), events);
        bridge.toast("saved");
        idle(0);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void servesTheBundledStyleScriptOnlyForBaidu() throws Exception {
        JiamingWebViewComponent component = component("jmwebview");
        WebViewClient client = webView(component).getWebViewClient();
        // The query string on the URL does not stop the match.
        WebResourceResponse response = client.shouldInterceptRequest(component.getRealView(), "https://m.baidu.com/static/css/style.js?v=2");
        assertEquals("application/x-javascript", response.getMimeType());
        // A Scanner with the start-of-input delimiter reads the whole stream as one token.
        String served = new Scanner(response.getData(), "UTF-8").useDelimiter("\\A").next();
        String bundled = new Scanner(activity.getAssets().open("style.js"), "UTF-8").useDelimiter("\\A").next();
        assertEquals(bundled, served);
        assertTrue(served.length() > 0);
        // A style.js on another host, and another file on the same host, get null, which lets the
        // WebView fetch them itself.
        assertNull(client.shouldInterceptRequest(component.getRealView(), "https://localhost/css/style.js"));
        assertNull(client.shouldInterceptRequest(component.getRealView(), "https://m.baidu.com/js/app.js"));
    }
}
