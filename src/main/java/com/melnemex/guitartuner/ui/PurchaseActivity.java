/*
 * Shows the subscription screen and drives a monthly subscription through GooglePayUtils. Creation
 * registers three listeners on the GooglePayUtils instance and logs a "sellpage" event through
 * MainViewModel. The query listener fills skuDetails, which the continue button searches for
 * "guitartuner_month" before calling purchaseSubs. A successful purchase passes each Purchase to
 * makesureSubs, then after 1.5 s sets Constants.isPurchase, posts a SubscribeEvent and closes.
 * Close and back clear the listeners and post "showInterstitialAd" through RxManager; restore
 * reads the subscription state after the same delay.
 */
package com.melnemex.guitartuner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.melnemex.guitartuner.Constants;
import com.melnemex.guitartuner.R;
import com.melnemex.guitartuner.base.BaseActivity;
import com.melnemex.guitartuner.base.RxBus;
import com.melnemex.guitartuner.enent.SubscribeEvent;
import com.melnemex.guitartuner.model.MainViewModel;
import com.melnemex.guitartuner.util.RxManager;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付页面
 */
public class PurchaseActivity extends BaseActivity {

    @BindView(R.id.tv_continue)
    TextView tvContinue;
    private GooglePayUtils googlePayUtils;
    private MainViewModel viewModel;
    /**
     * Starts empty and is replaced by the list from onQuerySuccess; until that arrives,
     * getSkuDetails returns null and continue only shows a toast.
     */
    private List<SkuDetails> skuDetails = new ArrayList<>();

    @Override protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_purchase);
        initData();
    }

    private void initData() {
        // Chains the three listeners onto the shared instance before build receives this activity;
        // cleanListener on close or back detaches them.
        googlePayUtils = GooglePayUtils.getInstance()
                .setOnQueryFinishedListener(queryFinishedListener)
                .setOnPurchaseFinishedListener(onPurchaseFinishedListener)
                .setOnStartSetupFinishedListener(onStartSetupFinishedListener)
                .build(PurchaseActivity.this);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.buriedPoint("sellpage");
    }

    @OnClick({R.id.iv_close, R.id.iv_restore, R.id.tv_continue}) public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_continue) {
            // The lookup returns null both when no query result has arrived and when the list
            // lacks this id, so both cases end with the toast.
            if (getSkuDetails("guitartuner_month") == null) {
                showToast("No subscription information has been found.");
                return;
            }
            googlePayUtils.purchaseSubs(PurchaseActivity.this,
                    getSkuDetails("guitartuner_month"));
        } else if (id == R.id.iv_close) {
            GooglePayUtils.cleanListener();
            finish();
            // The interstitial request is posted after finish, so whatever listens for
            // "showInterstitialAd" acts as this screen closes.
            new RxManager().post("showInterstitialAd", "");
        } else if (id == R.id.iv_restore) {
            showLoadingProgress();
            Handler handler = new Handler();
            // After 1500 ms the flag takes whatever getPurchasesSizeSubs reports, true or false,
            // and a SubscribeEvent(1) is posted either way before the screen closes.
            handler.postDelayed(() -> {
                Constants.isPurchase = googlePayUtils.getPurchasesSizeSubs();
                RxBus.getDefault().postSticky(new SubscribeEvent(1));
                hideProgress();
                finish();
            }, 1500);
        }
    }

    private final GooglePayUtils.OnQueryFinishedListener queryFinishedListener =
            new GooglePayUtils.OnQueryFinishedListener() {
                @Override public void onQuerySuccess(String type, List<SkuDetails> skuDetails) {
                    // The reference is replaced, not merged, so a later query result discards the
                    // earlier one.
                    PurchaseActivity.this.skuDetails = skuDetails;
                }

                @Override public void onQueryFail(int code) {
                    PurchaseActivity.this.showToast("Failure to obtain information");
                }

                @Override public void onQueryError() {
                    PurchaseActivity.this.showToast("Failure to obtain information");
                }
            };

    private final GooglePayUtils.OnPurchaseFinishedListener onPurchaseFinishedListener =
            new GooglePayUtils.OnPurchaseFinishedListener() {
                @Override
                public void onPurchaseSuccess() {
                }

                @Override public void onPurchaseFail(int code) {
                    // 1 means the user cancelled the purchase
                    if (code == 1) {
                        PurchaseActivity.this.showToast("subscribe cancel");
                    } else {
                        PurchaseActivity.this.showToast("subscribe fail");
                    }
                }

                @Override public void onPurchaseError() {
                    PurchaseActivity.this.showToast("purchase error");
                }

                @Override public void onPurchaseSuccess(List<Purchase> purchases) {
                    // An empty list does nothing: no progress, no toast, and the screen stays
                    // open.
                    if (!purchases.isEmpty()) {
                        PurchaseActivity.this.showLoadingProgress();
                        for (Purchase purchase : purchases) {
                            googlePayUtils.makesureSubs(purchase);
                        }
                        Handler handler = new Handler();
                        // The fixed 1500 ms delay does not wait on any result from makesureSubs;
                        // when it fires, the success event is logged, the purchase flag is set and
                        // a SubscribeEvent(1) is posted before the screen closes.
                        handler.postDelayed(() -> {
                            viewModel.buriedPoint("buy_success");
                            PurchaseActivity.this.showToast("subscribe success");
                            Constants.isPurchase = true;
                            RxBus.getDefault().postSticky(new SubscribeEvent(1));
                            hideProgress();
                            finish();
                        }, 1500);
                    }
                }
            };

    private final GooglePayUtils.OnStartSetupFinishedListener onStartSetupFinishedListener =
            new GooglePayUtils.OnStartSetupFinishedListener() {
                @Override public void onSetupSuccess() {

                }

                @Override public void onSetupFail(int code) {

                }

                @Override public void onSetupError() {

                }
            };

    /**
     * Linear search by product id with TextUtils.equals, returning the first match, or null for a
     * null or empty list or no match. For example, with products [a, guitartuner_month], asking
     * for guitartuner_month returns the second entry.
     */
    public SkuDetails getSkuDetails(String skuId) {
        if (skuDetails == null || skuDetails.isEmpty()) {
            return null;
        }
        for (SkuDetails s : skuDetails) {
            if (TextUtils.equals(s.getSku(), skuId)) {
                return s;
            }
        }
        return null;
    }

    @Override public void onBackPressed() {
        // Follows the close button's order: listeners cleared, activity finished, then an
        // interstitial requested.
        GooglePayUtils.cleanListener();
        super.onBackPressed();
        new RxManager().post("showInterstitialAd", "");
    }

    /**
     * Builds the launch Intent; callers pass it to startActivity.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, PurchaseActivity.class);
    }

    /**
     * Entry for an XBanner carousel; getXBannerUrl hands XBanner the url field, while icon, name
     * and content are only stored.
     */
    public static class BannerItem extends SimpleBannerInfo {
        public String url;
        public int icon;
        public String name;
        public String content;

        @Override
        public Object getXBannerUrl() {
            return url;
        }

        public BannerItem(String url, int icon, String name, String content) {
            this.url = url;
            this.icon = icon;
            this.name = name;
            this.content = content;
        }
    }
}
