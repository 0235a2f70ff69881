/*
 * Wraps one Billing client for the monthly subscription. build creates the client on first use and
 * connects; a successful setup fires onSetupSuccess and then querySubs, whose details a screen
 * passes back to purchaseSubs. Store results arrive in onPurchasesUpdated, and makesureSubs
 * acknowledges them. The three listeners are static, so every caller shares them and they stay set
 * until cleanListener runs. purchaseSubs, getPurchasesSizeSubs and makesureSubs use billingClient,
 * so build must have run first.
 */
package com.melnemex.guitartuner.ui;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * The app's subscription through Google Play Billing: setup queries the subscription's details,
 * purchases and their acknowledgement report to the listeners with the library's response codes.
 */
public class GooglePayUtils implements PurchasesUpdatedListener {
    private static final String SKU_MONTH = "guitartuner_month";
    /**
     * Created lazily under the class lock by getInstance, so every caller gets the same client.
     */
    private static GooglePayUtils instance;
    /**
     * Static and replaced by each setter call, so only the last screen to register hears the
     * results.
     */
    private static OnQueryFinishedListener onQueryFinishedListener;
    private static OnPurchaseFinishedListener onPurchaseFinishedListener;
    private static OnStartSetupFinishedListener onStartSetupFinishedListener;
    private BillingClient billingClient;

    public static synchronized GooglePayUtils getInstance() {
        if (instance == null) {
            instance = new GooglePayUtils();
        }
        return instance;
    }

    /**
     * The setters return this so calls chain, for example
     * getInstance().setOnQueryFinishedListener(a).build(activity).
     */
    public GooglePayUtils setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        onQueryFinishedListener = listener;
        return this;
    }

    public GooglePayUtils setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    public GooglePayUtils setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        onStartSetupFinishedListener = listener;
        return this;
    }

    /** Connects to the store and, once connected, queries the subscription's details. */
    public GooglePayUtils build(Activity activity) {
        // The client is built once, with the application context so it holds no activity; later
        // build calls reuse it and only reconnect.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                    .setListener(this).enablePendingPurchases().build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Success is reported before the detail query starts, so the listener hears
                    // onSetupSuccess first and one of the query callbacks afterwards.
                    if (onStartSetupFinishedListener != null) onStartSetupFinishedListener.onSetupSuccess();
                    querySubs();
                } else if (onStartSetupFinishedListener != null) {
                    onStartSetupFinishedListener.onSetupFail(result.getResponseCode());
                }
            }

            @Override public void onBillingServiceDisconnected() {
                // A lost connection is reported as onSetupError; nothing here reconnects until
                // build is called again.
                if (onStartSetupFinishedListener != null) onStartSetupFinishedListener.onSetupError();
            }
        });
        return this;
    }

    private void querySubs() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(SKU_MONTH))
                .setType(BillingClient.SkuType.SUBS).build();
        billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
            // With no query listener the result is dropped.
            if (onQueryFinishedListener == null) return;
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                onQueryFinishedListener.onQueryFail(result.getResponseCode());
            } else if (skuDetailsList == null) {
                // An OK code with a null list is reported apart from a failure code.
                onQueryFinishedListener.onQueryError();
            } else {
                onQueryFinishedListener.onQuerySuccess(BillingClient.SkuType.SUBS, skuDetailsList);
            }
        });
    }

    public void purchaseSubs(Activity activity, SkuDetails skuDetails) {
        // skuDetails has to come from onQuerySuccess; the outcome arrives later through
        // onPurchasesUpdated, not from this call.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    /** Whether the store holds a paid subscription of this account. */
    public boolean getPurchasesSizeSubs() {
        // Reads the purchases the library holds for this account; a pending purchase does not
        // count as paid.
        List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) return true;
            }
        }
        return false;
    }

    /** Acknowledges a paid subscription, which the store otherwise refunds. */
    public void makesureSubs(Purchase purchase) {
        // Pending purchases and those already acknowledged return at once, with no callback.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged()) return;
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {
            // Success fires the no-argument onPurchaseSuccess, not the list form that
            // onPurchasesUpdated sends; a failed acknowledgement reports nothing.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && onPurchaseFinishedListener != null) {
                onPurchaseFinishedListener.onPurchaseSuccess();
            }
        });
    }

    @Override public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (onPurchaseFinishedListener == null) return;
        // Every non-OK code, a user cancel included, goes to onPurchaseFail with the library's
        // code.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            onPurchaseFinishedListener.onPurchaseFail(result.getResponseCode());
        } else if (purchases == null) {
            onPurchaseFinishedListener.onPurchaseError();
        } else {
            // Nothing here acknowledges these purchases; that happens only through makesureSubs.
            onPurchaseFinishedListener.onPurchaseSuccess(purchases);
        }
    }

    public static void cleanListener() {
        // Clearing all three drops the references to the screens that registered, and results that
        // come later are skipped by the null checks.
        onQueryFinishedListener = null;
        onPurchaseFinishedListener = null;
        onStartSetupFinishedListener = null;
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String type, List<SkuDetails> skuDetails);

        void onQueryFail(int code);

        void onQueryError();
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseSuccess();

        void onPurchaseSuccess(List<Purchase> purchases);

        void onPurchaseFail(int code);

        void onPurchaseError();
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int code);

        void onSetupError();
    }
}
