/*
 * Exposes the app's identity to the script side. Each method reads from the instance's Android
 * context and answers the given callback at most once.
 */
package com.nornefen.jiaming.uniplugin_controls.system;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.nornefen.jiaming.uniplugin_controls.R;
import com.nornefen.jiaming.uniplugin_controls.util.JiamingPlugInHelper;

public class SystemInfoModule extends WXSDKEngine.DestroyableModule {
    /**
     * 获取App 应用名称
     *
     * @param callback
     */
    @JSMethod
    public void GetAppName(JSCallback callback) {
        PackageManager packageManager = mWXSDKInstance.getContext().getPackageManager();
        try {
            // The label comes from the package manager, applied to the app's own application info.
            // If anything throws, the fallback reads the app_name string resource through the
            // activity found from the same context.
            CharSequence appname = packageManager.getApplicationLabel(mWXSDKInstance.getContext().getApplicationInfo());
            callback.invoke(String.valueOf(appname));
        } catch (Throwable e) {
            Log.i("appname", "getAppName >> e:" + e.toString());
            callback.invoke(JiamingPlugInHelper.getActivityByContext(mWXSDKInstance.getContext()).getResources().getString(R.string.app_name));
        }
    }

    @JSMethod
    public void getPackageName(JSCallback callback) {
        try {
            // Flags 0 asks for no extra package details. On failure the exception is only printed,
            // and the callback is never invoked.
            PackageInfo pi = mWXSDKInstance.getContext().getPackageManager().getPackageInfo(mWXSDKInstance.getContext().getPackageName(), 0);
            callback.invoke(pi.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void destroy() {

    }
}
