/*
 * Bridge object handed to a WebView. sendMessage forwards page text to the listener given at
 * construction, and toast shows the text as a long Android toast using the stored context.
 */
package com.nornefen.jiaming.uniplugin_controls.web;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.nornefen.jiaming.uniplugin_controls.OnJSCallbackListener;

public class WebViewJavaScriptManager {
    private Context context;
    private OnJSCallbackListener listener;

    public WebViewJavaScriptManager(Context context, OnJSCallbackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @JavascriptInterface
    public void sendMessage(String msg) {
        // With a null listener, messages are dropped silently.
        if (listener != null) {
            listener.onJSCallback(msg);
        }
    }

    @JavascriptInterface
    public void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
