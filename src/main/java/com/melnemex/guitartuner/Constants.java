package com.melnemex.guitartuner;

import com.melnemex.guitartuner.util.SharedPreferencesUtils;

public class Constants {
    /** Set by the purchase screen from the store's answer. */
    public static boolean isPurchase = false;

    /**
     * The full tuner is open to subscribers and to those who have watched the three rewarded
     * videos counted by AdDialog.
     */
    public static boolean isFinishVideoAd() {
        return isPurchase || new SharedPreferencesUtils("AutoGuitar").getInt("SP_ADS", 0) >= 3;
    }
}
