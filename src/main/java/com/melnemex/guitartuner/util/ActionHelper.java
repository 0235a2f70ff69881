package com.melnemex.guitartuner.util;

import android.util.Log;

/**
 * Records the user's actions for analytics. No analytics server is configured, so each action is
 * logged.
 */
public class ActionHelper {
    public static void doAction(String action) {
        Log.i("ActionHelper", action);
    }
}
