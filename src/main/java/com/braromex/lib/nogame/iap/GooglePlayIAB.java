/*
 * Connects native code to Google Play Billing through static state shared by all callers. onCreate
 * builds a single billing client with a purchase listener and starts connecting, and the
 * connection listener sets a ready flag that gates every purchase request. Successful purchases
 * are reported back to native code through onPurchaseResult, one call per purchase. onCreate must
 * run before any request, and onDesctory clears the shared state.
 */
package com.braromex.lib.nogame.iap;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class GooglePlayIAB {
    private static WeakReference<Activity> s_pActivity_ref = null;
    private static BillingClient s_BillingClient = null;
    private static IABConnectListener s_BillingConnectListener = null;

    /**
     * Written only by the connection listener and read by sendProductPurchaseRequest, so it is
     * false until setup reports OK.
     */
    private static boolean s_bIABReady = false;

    private static class IABConnectListener implements BillingClientStateListener {
        @Override
        public void onBillingSetupFinished(int billingResponseCode) {
            // Any non-OK setup code leaves the client unusable for purchases until a later setup
            // succeeds.
            if (billingResponseCode == BillingClient.BillingResponse.OK) {
                s_bIABReady = true;
            } else {
                s_bIABReady = false;
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Cleared before reconnecting so requests are refused until onBillingSetupFinished
            // reports OK again.
            s_bIABReady = false;

            // Reconnect right away so purchases can be made again
            s_BillingClient.startConnection(s_BillingConnectListener);
        }
    }

    private static class IABListener implements PurchasesUpdatedListener {
        @Override
        public void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, @Nullable List<Purchase> purchases) {
            // Failed or cancelled updates and a null list produce no native callback at all.
            if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    // Each purchased SKU is reported separately with the fixed result "succ".
                    onPurchaseResult("googleplay", purchase.getSku(), "succ");
                }
            }
        }
    }

    public static void onCreate(Activity act) {
        s_pActivity_ref =  new WeakReference<Activity>(act);

        s_BillingConnectListener = new IABConnectListener();
        s_BillingClient = BillingClient.newBuilder(act).setListener(new IABListener()).build();

        s_BillingClient.startConnection(s_BillingConnectListener);
    }

    public static void onDesctory() {
        s_BillingClient.endConnection();
        s_BillingClient = null;
        s_BillingConnectListener = null;
        s_pActivity_ref = null;
    }

    public static void sendProductPurchaseRequest(String platform_name, String product_id) {
        if (!platform_name.equals("googleplay")) {
            return;
        }

        // Requests made before setup finishes are dropped, not queued, and the caller gets no
        // result callback.
        if (!s_bIABReady) {
            return;
        }

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(product_id)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        // Uses the activity captured in onCreate, since the billing flow has to be launched from
        // an activity.
        s_BillingClient.launchBillingFlow(s_pActivity_ref.get(), flowParams);
    }

    /**
     * Implemented in the native library and called from the purchase listener.
     */
    public static native void onPurchaseResult(String platform_name, String product_id, String result);
}
