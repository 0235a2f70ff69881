/*
 * Shows whether the user has bought the subscription, read from Constants.isPurchase, and sends
 * them on to buy it or to read the terms or privacy page. onCreated sets the layout and loads the
 * banner once. onResume refreshes the two status texts and the subscribe button each time the
 * screen comes back. onClick sorts the four bound views by id and either finishes or starts
 * PurchaseActivity or WebViewActivity, and getInstance builds the Intent that opens this screen.
 */
package com.melnemex.guitartuner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.melnemex.guitartuner.Constants;
import com.melnemex.guitartuner.R;
import com.melnemex.guitartuner.base.BaseActivity;
import com.melnemex.guitartuner.util.AdMobManager;

/**
 * The user's page: subscription state, the way to subscribe, and the terms and privacy pages.
 */
public class PersonActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.tv_free)
    TextView tvPurchase;
    @BindView(R.id.tv_vip)
    TextView tvVip1;
    @BindView(R.id.tv_vip2)
    TextView tvVip2;
    @BindView(R.id.adView)
    AdView adView;

    @Override protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person);
        AdMobManager.getInstance().loadBanner(adView);
    }

    @Override protected void onResume() {
        super.onResume();
        // Read again on every return, so a purchase made meanwhile shows at once.
        tvVip1.setText(Constants.isPurchase ? "Premium member" : "Free version");
        tvVip2.setText(Constants.isPurchase ? "Every instrument is unlocked and ads are gone."
                : "Subscribe to unlock auto tuning for every instrument.");
        // Once purchased, the subscribe button is GONE, so tv_free can only be tapped while
        // isPurchase is false.
        tvPurchase.setVisibility(Constants.isPurchase ? View.GONE : View.VISIBLE);
    }

    /**
     * One handler serves four views, and an id outside them does nothing.
     */
    @OnClick({R.id.back, R.id.tv_free, R.id.ll_term, R.id.ll_privacy}) public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_free) {
            startActivity(PurchaseActivity.getInstance(this));
        } else if (id == R.id.ll_term) {
            startActivity(WebViewActivity.getInstance(this, "Terms of use", "file:///android_asset/terms.html"));
        } else if (id == R.id.ll_privacy) {
            startActivity(WebViewActivity.getInstance(this, "Privacy policy", "file:///android_asset/privacy.html"));
        }
    }

    public static Intent getInstance(Context context) {
        return new Intent(context, PersonActivity.class);
    }
}
