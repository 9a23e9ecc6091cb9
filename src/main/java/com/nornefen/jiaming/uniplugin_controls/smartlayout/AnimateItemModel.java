/*
 * An immutable pair of an item's position in its list and its top offset in the scroll content,
 * both fixed at construction.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout;

/**
 * An item of the first floor waiting to scroll into view: its index and its top in the scroll
 * content.
 */
public class AnimateItemModel {
    private final int index;
    private final int top;

    public AnimateItemModel(int index, int top) {
        this.index = index;
        this.top = top;
    }

    public int getIndex() {
        return index;
    }

    public int getTop() {
        return top;
    }
}
