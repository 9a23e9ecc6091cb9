/*
 * Stand-in for the Weex engine's component base class (the uni-app host is served by no registry).
 * It builds the component's view and hands fired events to the instance's page; it renders nothing.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXEvent;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.Map;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final WXEvent mEvents = new WXEvent();
    private T mHost;

    /**
     * The parent and the component data are dropped here, whereas Weex keeps both on the
     * component.
     */
    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
    }

    protected abstract T initComponentHostView(Context context);

    /** Builds the component's view, as the engine does before the page shows it. */
    public void createView() {
        mHost = initComponentHostView(getContext());
    }

    /** The events the page has bound; the page binds one by adding its name. */
    public WXEvent getEvents() {
        return mEvents;
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(type, params, mEvents.getEventBindingArgsValue(type));
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return mInstance.getContext();
    }

    public T getRealView() {
        return mHost;
    }
}
