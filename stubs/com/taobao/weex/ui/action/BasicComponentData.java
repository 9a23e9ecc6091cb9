/*
 * Stand-in for the Weex engine's component data (the uni-app host is served by no registry): the
 * plug-in only hands it on.
 */
package com.taobao.weex.ui.action;

/**
 * Empty here, unlike Weex's, which carries a ref, type, styles and attributes.
 */
public class BasicComponentData {
}
