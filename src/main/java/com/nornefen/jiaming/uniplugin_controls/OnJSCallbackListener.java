/*
 * Callback that receives a response as a JSON string.
 */
package com.nornefen.jiaming.uniplugin_controls;

public interface OnJSCallbackListener {
    void onJSCallback(String responseJson);
}
