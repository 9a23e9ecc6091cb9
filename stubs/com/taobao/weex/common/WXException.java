/*
 * Stand-in for the Weex engine's exception (the uni-app host is served by no registry).
 */
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
