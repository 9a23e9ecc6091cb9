/*
 * Stand-in for the Weex engine's module base class (the uni-app host is served by no registry).
 */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    /** The instance the module was created on, set by the engine. */
    public WXSDKInstance mWXSDKInstance;
}
