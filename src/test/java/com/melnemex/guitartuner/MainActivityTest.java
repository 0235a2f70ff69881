/*
 * Drives MainActivity under Robolectric: microphone permission results, auto and manual
 * comparison, the confirm feedback, the instrument-type dialog, locked types and teardown. Most
 * checks skip the microphone: play hands onProgressUpdate what ListenerTFragment.measure makes of
 * a 4096-sample sine. Helpers read the visible label text and selection state of views by id from
 * the activity in main.
 */
package com.melnemex.guitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.melnemex.guitartuner.ui.ListenerTFragment;
import com.melnemex.guitartuner.ui.MainActivity;
import com.melnemex.guitartuner.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends TestSupport {
    /**
     * Frequencies in Hz of the notes the checks play.
     */
    private static final double A2 = 110, E2 = 82.41, E4 = 329.63;
    private MainActivity main;

    private MainActivity startMain() {
        // Granted before the activity is built, so it starts without the refusal dialog; the
        // result is kept in main for the helpers below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return main = start(MainActivity.class);
    }

    private String text(int id) {
        TextView view = main.findViewById(id);
        // Hidden labels, whether INVISIBLE or GONE, read as "", so an assertion of "" also covers
        // a label that has been hidden.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private boolean selected(int id) {
        return main.findViewById(id).isSelected();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        // Idles so that work posted by the click handler runs before the next assertion.
        idle();
    }

    @Test public void refusedMicrophoneShowsDialogWhoseOkOpensSettingsAndCloses() {
        // No permission is granted here, and the refusal is delivered by calling the result
        // callback directly with PERMISSION_DENIED.
        main = start(MainActivity.class);
        main.onRequestPermissionsResult(MainActivity.RECORD_AUDIO_PERMISSION,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(main.isFinishing());
    }

    @Test public void microphoneGrantedAfterTheStartIsHeardOnTheMainThread() throws Exception {
        // Built directly rather than through start(), so the permission is missing at creation and
        // the controller is torn down here rather than after the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        unlockByVideos(main);
        // The A2 tone loops, so the microphone never runs dry while the looper runs.
        feedMicrophone(sine(A2, RATE), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.onRequestPermissionsResult(MainActivity.RECORD_AUDIO_PERMISSION,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Pausing and resuming after the grant is what the test expects to start listening. The
        // count below expects exactly one ListenerTFragment, so a second listener must not be
        // added.
        controller.pause().resume();
        // 600 ms of real time, run on the main looper, lets the recording thread deliver readings.
        runFor(600);
        assertEquals("A2", text(R.id.tv_tune));
        assertTrue(selected(R.id.tv_a2));
        int listeners = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ListenerTFragment) listeners++;
        }
        assertEquals(1, listeners);
        controller.pause().stop().destroy();
    }

    @Test public void autoModeShowsNoteHighLowAndTheStringByOctave() {
        startMain();
        unlockByVideos(main);
        play(main, E2);
        assertEquals("E2", text(R.id.tv_tune));
        assertEquals(main.getString(R.string.home_tune_3), text(R.id.tv_high));
        assertTrue(selected(R.id.tv_e2));
        play(main, E4);
        assertTrue(selected(R.id.tv_e4));
        assertFalse(selected(R.id.tv_e2));
        // 40 cents flat: 110 × 2^(-40/1200) ≈ 107.5 Hz, expected as the low label with the high
        // label hidden. The next reading is 40 cents sharp, ≈ 112.6 Hz.
        play(main, A2 * Math.pow(2, -40 / 1200.0));
        assertEquals(main.getString(R.string.home_tune_2), text(R.id.tv_low));
        assertEquals("", text(R.id.tv_high));
        play(main, A2 * Math.pow(2, 40 / 1200.0));
        assertEquals(main.getString(R.string.home_tune_1), text(R.id.tv_high));
        // A 0 Hz tone gives no note, and the selection is expected to be back on A2.
        play(main, 0);
        assertEquals("", text(R.id.tv_tune));
        assertTrue(selected(R.id.tv_a2));
    }

    @Test public void steadyInTuneReadingsBeepVibrateAndPopTheNote() {
        startMain();
        unlockByVideos(main);
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // 23 in-tune readings do not vibrate, and the 24th does. After that an E2 reading leaves
        // A2 shown.
        for (int i = 0; i < 23; i++) play(main, A2);
        assertFalse(shadowOf(vibrator).isVibrating());
        play(main, A2);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals("A2", text(R.id.tv_tune));
        play(main, E2);
        assertEquals("A2", text(R.id.tv_tune));
    }

    @Test public void manualModeComparesWithTheTappedString() {
        startMain();
        unlockByVideos(main);
        // Still in auto mode, tapping a string does not select it.
        tap(R.id.tv_b3);
        assertFalse(selected(R.id.tv_b3));
        ((SwitchCompat) main.findViewById(R.id.SwitchCompat)).setChecked(false);
        assertTrue(selected(R.id.tv_d3));
        tap(R.id.tv_e2);
        assertTrue(selected(R.id.tv_e2));
        assertFalse(selected(R.id.tv_d3));
        // Compared against the tapped E2, an A2 is sharp (500 cents above), so the high label
        // shows while E2 stays selected.
        play(main, A2);
        assertEquals("A2", text(R.id.tv_tune));
        assertEquals(main.getString(R.string.home_tune_1), text(R.id.tv_high));
        assertTrue(selected(R.id.tv_e2));
        assertFalse(selected(R.id.tv_a2));
    }

    @Test public void typeDialogChangesLayoutAndTitleAndIsKept() {
        startMain();
        tap(R.id.bg);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ukulele).performClick();
        idle();
        assertEquals(main.getString(R.string.home_tune_6), text(R.id.tv_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_ukulele).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_guitar).getVisibility());
        // A new activity still shows the ukulele title, so the choice outlives the first activity.
        startMain();
        assertEquals(main.getString(R.string.home_tune_6), text(R.id.tv_title));
    }

    @Test public void otherTypeSelectsTheButtonOfAnyNote() {
        // Type 3 is written to preferences before the activity reads it at start.
        SharedPreferencesUtils.getInstance().setEditor("key_type", 3);
        startMain();
        unlockByVideos(main);
        // 277.18 Hz (C#4) selects its button, and 293.66 Hz (D4) moves the selection to the D
        // button.
        play(main, 277.18);
        assertTrue(selected(R.id.tv_o_c1));
        play(main, 293.66);
        assertTrue(selected(R.id.tv_o_d));
        assertFalse(selected(R.id.tv_o_c1));
    }

    @Test public void lockedTypesIgnoreDetectionWhileErhuFollowsIt() {
        // Not unlocked: type 0 shows the start button, hides the mode switch and ignores a
        // reading. Type 2 follows detection without any unlock.
        startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_start).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.SwitchCompat).getVisibility());
        play(main, A2);
        assertEquals("", text(R.id.tv_tune));
        assertFalse(selected(R.id.tv_a2));
        SharedPreferencesUtils.getInstance().setEditor("key_type", 2);
        startMain();
        play(main, 293.66);
        assertEquals("D4", text(R.id.tv_tune));
        assertTrue(selected(R.id.tv_d));
    }

    @Test public void backKeepsTheScreenAndDestroyStopsItsUpkeep() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Back is consumed, and the activity is not finishing.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
        idle();
        // A zero next task time means nothing is left scheduled on the main looper once the
        // activity is destroyed.
        assertTrue(shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }
}
