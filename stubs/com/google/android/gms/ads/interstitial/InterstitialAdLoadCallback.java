package com.google.android.gms.ads.interstitial;

/** Stand-in for the ads SDK's interstitial load callback (the SDK is not served here). */
public interface InterstitialAdLoadCallback {
    void onAdLoaded(InterstitialAd ad);
}
