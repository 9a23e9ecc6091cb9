/*
 * Stand-in for the Google Play billing wrapper (the wrapper is served by no registry and billing is
 * not rebuilt). It answers unpaid: it never reports a purchase. A product query is answered from
 * products.json beside this file; an id not in it comes back with nothing.
 */
package com.tjbaobao.gitee.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";
    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();
    private static boolean sIsDebug;
    private static String[] sInAppSkus = {};
    private static String[] sSubsSkus = {};

    private final Map<Activity, OnGoogleBillingListener> mListeners = new HashMap<>();

    public static void isDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

    /** The ids to query, in-app products and subscriptions; null means none. */
    public static void setSkus(String[] inAppSkus, String[] subsSkus) {
        sInAppSkus = inAppSkus == null ? new String[0] : inAppSkus;
        sSubsSkus = subsSkus == null ? new String[0] : subsSkus;
    }

    public static GoogleBillingUtil getInstance() {
        return INSTANCE;
    }

    public GoogleBillingUtil addOnGoogleBillingListener(Activity activity, OnGoogleBillingListener listener) {
        mListeners.put(activity, listener);
        return this;
    }

    /** Connects for the Activity and answers its listener's product queries. */
    public GoogleBillingUtil build(Activity activity) {
        // Both queries are answered at once, inside build and on the caller's thread, with no
        // connection made, so a listener added after build hears nothing; a Play billing
        // connection answers later.
        OnGoogleBillingListener listener = mListeners.get(activity);
        if (listener != null) {
            listener.onQuerySuccess("inapp", query("inapp", sInAppSkus), true);
            listener.onQuerySuccess("subs", query("subs", sSubsSkus), true);
        }
        return this;
    }

    public void onDestroy(Activity activity) {
        mListeners.remove(activity);
    }

    private static List<SkuDetails> query(String type, String[] skus) {
        if (sIsDebug) {
            Log.d(TAG, "query " + type + " " + Arrays.toString(skus));
        }
        List<SkuDetails> found = new ArrayList<>();
        try (InputStream in = GoogleBillingUtil.class.getResourceAsStream("products.json")) {
            JSONArray products = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (type.equals(product.getString("type")) && Arrays.asList(skus).contains(product.getString("productId"))) {
                    found.add(new SkuDetails(product.toString()));
                }
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "products.json", e);
        }
        return found;
    }
}
