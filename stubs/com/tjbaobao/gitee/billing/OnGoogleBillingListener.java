/*
 * Stand-in for the Google Play billing wrapper's listener (the wrapper is served by no registry and
 * billing is not rebuilt): the callbacks the plug-in overrides, with empty default bodies.
 */
package com.tjbaobao.gitee.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class OnGoogleBillingListener {

    /** The details of the queried products of one type ("inapp" or "subs"). */
    public void onQuerySuccess(String type, List<SkuDetails> skuDetailsList, boolean isUseTest) {
    }

    /** Returns whether the purchase is to be acknowledged. */
    public boolean onPurchaseSuccess(Purchase purchase, boolean isUseTest) {
        return true;
    }

    public void onAcknowledgePurchaseSuccess(boolean isUseTest) {
    }
}
