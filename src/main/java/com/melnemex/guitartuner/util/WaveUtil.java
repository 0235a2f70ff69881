/*
 * Animates a GridBackgroundView on the main thread: a Runnable calls move() and posts itself again
 * 40 ms later until stop removes it.
 */
package com.melnemex.guitartuner.util;

import android.os.Handler;
import android.os.Looper;

import com.melnemex.guitartuner.view.GridBackgroundView;

/**
 * Moves the grid background a step every frame until stopped.
 */
public class WaveUtil {
    private static final long FRAME_MILLIS = 40;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GridBackgroundView view;
    private final Runnable step = new Runnable() {
        @Override public void run() {
            view.move();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public void showWaveData(GridBackgroundView view) {
        // Stopping first keeps a single chain of posts, so calling this twice does not double the
        // scroll speed.
        stop();
        this.view = view;
        handler.post(step);
    }

    public void stop() {
        handler.removeCallbacks(step);
    }
}
