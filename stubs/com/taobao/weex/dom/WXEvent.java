/*
 * Stand-in for the Weex engine's event list (the uni-app host is served by no registry): the names
 * of the events the page has bound on a component, and the arguments set for each.
 */
package com.taobao.weex.dom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXEvent extends ArrayList<String> {
    private final Map<String, List<Object>> mEventBindingArgsValues = new HashMap<>();

    public void putEventBindingArgsValue(String event, List<Object> value) {
        mEventBindingArgsValues.put(event, value);
    }

    public List<Object> getEventBindingArgsValue(String event) {
        return mEventBindingArgsValues.get(event);
    }
}
