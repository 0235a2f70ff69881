package com.melnemex.guitartuner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melnemex.guitartuner.ui.ListenerTFragment;
import com.melnemex.guitartuner.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests and AppStart share: the microphone, the beep, the unlock and the looper. As the
 * base of the screen tests it starts activities, destroys them after each test and resets the
 * state that the app keeps in static fields, which a real process would start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    public static final int RATE = 44100;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before public void resetProcessState() throws Exception {
        Constants.isPurchase = false;
        Field auto = MainActivity.class.getDeclaredField("isAutoModeEnabled");
        auto.setAccessible(true);
        auto.setBoolean(null, true);
        registerBeep();
    }

    @After public void destroyActivities() {
        ShadowAudioRecord.clearSource();
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    }

    protected <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    /** Hands the main screen what the listener makes of a tone, as the listener joins them. */
    protected static void play(MainActivity activity, double hz) {
        activity.onProgressUpdate(ListenerTFragment.measure(sine(hz, 4096)));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    /** Watches the three rewarded videos that unlock the tuner, as a user would. */
    protected static void unlockByVideos(Activity main) {
        main.findViewById(R.id.tv_start).performClick();
        idle();
        for (int i = 0; i < 3; i++) {
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_unlock).performClick();
            idle();
        }
    }
}
