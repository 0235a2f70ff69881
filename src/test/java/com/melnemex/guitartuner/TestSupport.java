package com.melnemex.guitartuner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnemex.guitartuner.util.SharedPreferencesUtils;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** What the tests and AppStart share: the microphone, the beep, the unlock and the looper. */
public class TestSupport {
    public static final int RATE = 44100;

    /** The app's beep, registered so that MediaPlayer.create plays it. */
    public static void registerBeep() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.melnemex.guitartuner/" + R.raw.bee),
                new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    public static short[] sine(double hz, int length) {
        short[] samples = new short[length];
        for (int i = 0; i < length; i++) {
            samples[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * i / RATE));
        }
        return samples;
    }

    /**
     * Plays the samples into the microphone at the device's pace, silence after them, or over and
     * over when looping.
     */
    public static void feedMicrophone(short[] samples, boolean looping) {
        int[] position = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInShortArray(short[] data, int offset, int length, boolean blocking) {
                for (int i = 0; i < length; i++, position[0]++) {
                    int at = looping ? position[0] % samples.length : position[0];
                    data[offset + i] = at < samples.length ? samples[at] : 0;
                }
                try {
                    Thread.sleep(length * 1000L / RATE);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return length;
            }
        });
    }

    /** Runs the main looper alongside the real clock, so that the listener's results arrive. */
    public static void runFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static void unlockByVideos() {
        new SharedPreferencesUtils("AutoGuitar").setEditor("SP_ADS", 3);
    }
}
