/*
 * Asks the host to load data; HorizontalFragment passes 0 for a refresh and 1 for load more.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout;

public interface DataLoadListener {
    void onDataLoadListener(int loaderType);
}
