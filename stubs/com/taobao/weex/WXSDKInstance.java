/*
 * Stand-in for the Weex engine's page instance (the uni-app host is served by no registry): the
 * context components and modules run in, and the page that receives their events.
 */
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.performance.WXInstanceApm;

import java.util.List;
import java.util.Map;

public class WXSDKInstance {

    /** The page's side: receives each event a component fires. */
    public interface OnEventListener {
        void onEvent(String type, Map<String, Object> params, List<Object> eventArgs);
    }

    private final Context mContext;
    private final WXInstanceApm mApm = new WXInstanceApm();
    private final OnEventListener mPage;

    public WXSDKInstance(Context context, OnEventListener page) {
        mContext = context;
        mPage = page;
    }

    public Context getContext() {
        return mContext;
    }

    public WXInstanceApm getApmForInstance() {
        return mApm;
    }

    /**
     * Hands the event straight to the listener given at construction, whereas Weex sends it
     * through its bridge to page code.
     */
    public void fireEvent(String type, Map<String, Object> params, List<Object> eventArgs) {
        mPage.onEvent(type, params, eventArgs);
    }
}
