/*
 * Stand-in for the Weex engine's per-instance performance record (the uni-app host is served by no
 * registry).
 */
package com.taobao.weex.performance;

public class WXInstanceApm {
    /** Set once a component has added a view to the page. */
    public boolean hasAddView;
}
