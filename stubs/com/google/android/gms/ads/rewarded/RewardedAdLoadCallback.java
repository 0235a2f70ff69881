package com.google.android.gms.ads.rewarded;

/** Stand-in for the ads SDK's rewarded load callback (the SDK is not served here). */
public interface RewardedAdLoadCallback {
    void onAdLoaded(RewardedAd ad);
}
