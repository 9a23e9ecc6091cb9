/*
 * Stand-in for the uni-app runtime's app start hook (the host is served by no registry): only what
 * the plug-in implements.
 */
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    /** Called by the host app once, at application start. */
    void onCreate(Application application);
}
