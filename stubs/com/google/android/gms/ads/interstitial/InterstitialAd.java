package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ads SDK's interstitial (the SDK is not served here): it loads at once and
 * showing it shows a short notice.
 */
public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Context context) {
        Toast.makeText(context, "Interstitial ad", Toast.LENGTH_SHORT).show();
    }
}
