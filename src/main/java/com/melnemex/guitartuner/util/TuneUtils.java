package com.melnemex.guitartuner.util;

import com.melnemex.guitartuner.tune.PitchDifferenceNew;

/**
 * The tuning rules of the meter: deviations are rounded to tens of cents, and within TOLERANCE the
 * string is in tune.
 */
public class TuneUtils {
    private static final int TOLERANCE = 20;

    public static boolean isRight(int nearestDeviation) {
        return Math.abs(nearestDeviation) <= TOLERANCE;
    }

    /** No result, or no note to compare with and no deviation. */
    public static boolean isNoTuneState(PitchDifferenceNew pdn) {
        return pdn == null || pdn.closest == null && pdn.deviation == 0;
    }

    /**
     * The deviation rounded to the nearest ten cents; a positive deviation that rounds to 0 gives 1,
     * so that a small sharp value is not reported as exactly 0.
     */
    public static int getNearestDeviation(double deviation) {
        int nearest = Math.round(Math.round(deviation) / 10f) * 10;
        return nearest == 0 && deviation > 0 ? 1 : nearest;
    }
}
