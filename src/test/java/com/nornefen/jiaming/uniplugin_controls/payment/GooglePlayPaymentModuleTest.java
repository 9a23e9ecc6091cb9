/*
 * Checks that pay writes one error-level log line per found product, with the title as tag and the
 * price as message. It also checks that destroy stops later billing setups from reaching the
 * module.
 */
package com.nornefen.jiaming.uniplugin_controls.payment;

import android.util.Log;

import com.nornefen.jiaming.uniplugin_controls.PageHost;
import com.tjbaobao.gitee.billing.GoogleBillingUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class GooglePlayPaymentModuleTest extends PageHost {

    /** The product lines logged as "title: price". */
    private List<String> loggedProducts() {
        List<String> products = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Lines with a throwable are left out; only plain error lines count as products.
            if (item.type == Log.ERROR && item.throwable == null) {
                products.add(item.tag + ": " + item.msg);
            }
        }
        // Clearing here makes each call see only the lines written since the previous one.
        ShadowLog.clear();
        return products;
    }

    @Test
    public void payLogsTheProductsDetailsAndDestroyReleasesTheListener() throws Exception {
        GooglePlayPaymentModule module = module("googlepayment");
        ShadowLog.clear();
        module.pay("remove_ads");
        assertEquals(Collections.singletonList("Remove ads: $1.99"), loggedProducts());
        module.pay("no_such_product");
        assertEquals(Collections.emptyList(), loggedProducts());

        module.pay("remove_ads");
        // Discards the second pay's line so the check after destroy starts empty.
        loggedProducts();
        module.destroy();
        GoogleBillingUtil.getInstance().build(activity);
        assertEquals(Collections.emptyList(), loggedProducts());
    }
}
