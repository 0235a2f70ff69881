/*
 * A singleton, created on first use with the application context, loads and shows ads. The
 * constructor subscribes to the shared RxManager bus, so a post of showInterstitialAd from
 * anywhere loads and shows an interstitial. A rewarded ad is shown on the calling Activity, and
 * its reward callback posts onto that same bus.
 */
package com.melnemex.guitartuner.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.melnemex.guitartuner.base.BaseApplication;
import com.melnemex.guitartuner.view.AdDialog;

/**
 * Loads and shows the app's ads: banners, the rewarded videos counted by AdDialog, and an
 * interstitial whenever "showInterstitialAd" is posted.
 */
public class AdMobManager {
    private static final String REWARDED_ID = "rewarded";
    private static final String INTERSTITIAL_ID = "interstitial";
    private static AdMobManager instance;
    private final Context context;
    private final RxManager rxManager = new RxManager();

    private AdMobManager(Context context) {
        this.context = context;
        // This subscription lasts as long as the singleton, since the returned Disposable is not
        // kept.
        rxManager.on("showInterstitialAd", o -> showInterstitialAd());
    }

    public static synchronized AdMobManager getInstance() {
        if (instance == null) {
            instance = new AdMobManager(BaseApplication.getContext());
        }
        return instance;
    }

    public void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** A watched video posts AdDialog.SHOW_AD_DIALOG, which AdDialog counts. */
    public void showRewardedAd(Activity activity) {
        // Each call loads a new ad and shows it as soon as it arrives, and nothing is kept between
        // calls.
        RewardedAd.load(activity, REWARDED_ID, new AdRequest.Builder().build(),
                ad -> ad.show(activity, () -> rxManager.post(AdDialog.SHOW_AD_DIALOG, "")));
    }

    private void showInterstitialAd() {
        InterstitialAd.load(context, INTERSTITIAL_ID, new AdRequest.Builder().build(), ad -> ad.show(context));
    }
}
