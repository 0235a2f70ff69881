package com.google.android.gms.ads.rewarded;

/** Stand-in for the ads SDK's reward listener (the SDK is not served here). */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward();
}
