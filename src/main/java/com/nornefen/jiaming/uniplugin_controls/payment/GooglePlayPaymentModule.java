/*
 * Weex module that exposes pay to script and sets up a Google billing helper for the single
 * product ID it is given. pay replaces the helper's static SKU list, attaches a listener that logs
 * queried product details, and builds the helper against the current activity. destroy releases
 * the helper, but only if pay has run, since it checks the stored reference.
 */
package com.nornefen.jiaming.uniplugin_controls.payment;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.tjbaobao.gitee.billing.GoogleBillingUtil;
import com.tjbaobao.gitee.billing.OnGoogleBillingListener;
import com.nornefen.jiaming.uniplugin_controls.util.JiamingPlugInHelper;

import java.util.List;

public class GooglePlayPaymentModule extends WXSDKEngine.DestroyableModule {

    /**
     * Set only by pay; it stays null until then, and destroy relies on that to skip cleanup.
     */
    private GoogleBillingUtil googleBillingUtil;

    @JSMethod
    public void pay(String payId){

        GoogleBillingUtil.isDebug(true);
        // Each call replaces the configured SKUs with an array holding only payId.
        String[] skus = {payId};
        GoogleBillingUtil.setSkus(skus,null);
        // The listener and build both get the activity resolved from the Weex context at call
        // time; the resulting helper is kept for destroy.
        googleBillingUtil = GoogleBillingUtil.getInstance().addOnGoogleBillingListener(getActivityByContext(), new OnGoogleBillingListener() {
            @Override
            public void onQuerySuccess(String type, List<SkuDetails> skuDetailsList, boolean isUseTest) {
                super.onQuerySuccess(type, skuDetailsList, isUseTest);
                // Product details only go to the log; nothing is returned to script from here.
                for (SkuDetails skuDetails : skuDetailsList) {
                    Log.e(skuDetails.getTitle(), skuDetails.getPrice());
                    /**
                     skuDetails.getDescription()获取商品的描述
                     skuDetails.getTitle()获取商品的标题
                     skuDetails.getSku()获取商品的ID
                     skuDetails.getPrice()获取商品的价格
                     */
                }
            }

            @Override
            public boolean onPurchaseSuccess(Purchase purchase, boolean isUseTest) {
                return super.onPurchaseSuccess(purchase, isUseTest);
            }

            @Override
            public void onAcknowledgePurchaseSuccess(boolean isUseTest) {
                super.onAcknowledgePurchaseSuccess(isUseTest);
            }
        }).build(getActivityByContext());
    }

    /**
     * Resolves the hosting activity from the Weex instance's context on every call, with no
     * caching.
     */
    public Activity getActivityByContext() {
        return JiamingPlugInHelper.getActivityByContext(mWXSDKInstance.getContext());
    }

    @Override
    public void destroy() {
        //activity destory
        if (googleBillingUtil != null) {
            // Cleanup is given the activity that is current at destroy time.
            googleBillingUtil.onDestroy(getActivityByContext());
        }
    }
}
