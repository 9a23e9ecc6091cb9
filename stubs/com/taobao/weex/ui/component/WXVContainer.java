/*
 * Stand-in for the Weex engine's container component (the uni-app host is served by no registry).
 */
package com.taobao.weex.ui.component;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {

    public WXVContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /** Puts a child's view into this container's view; the engine calls it for each child. */
    public void addSubView(View child, int index) {
        // The index goes to addView unchecked, whereas Weex appends the child when the index is
        // past the last child.
        getRealView().addView(child, index);
    }
}
