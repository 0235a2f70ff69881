package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ads SDK's rewarded video (the SDK is not served here): it loads at once, and
 * showing it counts the video as watched and grants the reward.
 */
public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        Toast.makeText(activity, "Rewarded video watched", Toast.LENGTH_SHORT).show();
        listener.onUserEarnedReward();
    }
}
