/*
 * Each call gives one beep and a vibration from a fresh MediaPlayer. The vibration starts at once
 * and does not wait for the sound.
 */
package com.melnemex.guitartuner.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.melnemex.guitartuner.R;

public class BeeManager {
    /** Plays the short beep and vibrates for the given milliseconds. */
    public static void playBeeAndVibrate(Context context, long milliseconds, MediaPlayer.OnCompletionListener listener) {
        MediaPlayer player = MediaPlayer.create(context, R.raw.bee);
        // If create returns null, no sound plays and listener is never called, though the
        // vibration still runs.
        if (player != null) {
            player.setOnCompletionListener(mp -> {
                mp.release();
                // mp is already released when the listener gets it.
                listener.onCompletion(mp);
            });
            player.start();
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
