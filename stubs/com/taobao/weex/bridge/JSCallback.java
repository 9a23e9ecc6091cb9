/*
 * Stand-in for the Weex engine's callback to page code (the uni-app host is served by no
 * registry).
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Hands data to the page; the callback is used up. */
    void invoke(Object data);

    /** Hands data to the page and keeps the callback for further calls. */
    void invokeAndKeepAlive(Object data);
}
