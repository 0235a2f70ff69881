/*
 * Robolectric tests of the rewarded-video unlock on MainActivity and AdDialog. openAdDialog taps
 * the start button, calls idle() and returns the latest dialog, and watchVideo taps that dialog's
 * unlock button, which these tests treat as one watched video. The tests check three things: three
 * videos close the dialog and unlock tuning; a dialog built while the SDK level reads M still
 * counts a video; and the count survives closing and reopening the dialog.
 */
package com.melnemex.guitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.melnemex.guitartuner.ui.MainActivity;
import com.melnemex.guitartuner.view.AdDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends TestSupport {
    private Dialog openAdDialog(MainActivity main) {
        main.findViewById(R.id.tv_start).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void watchVideo(Dialog dialog) {
        dialog.findViewById(R.id.iv_unlock).performClick();
        idle();
    }

    @Test public void threeRewardedVideosUnlockTheTuner() {
        MainActivity main = start(MainActivity.class);
        assertEquals("Ad", ((AdView) main.findViewById(R.id.adView)).getText().toString());
        Dialog dialog = openAdDialog(main);
        watchVideo(dialog);
        watchVideo(dialog);
        // Two videos are not enough, and the flag must still be false.
        assertFalse(Constants.isFinishVideoAd());
        watchVideo(dialog);
        // The third video closes the dialog, shows the tuning switch and hides the start button.
        assertFalse(dialog.isShowing());
        assertTrue(Constants.isFinishVideoAd());
        assertEquals(View.VISIBLE, main.findViewById(R.id.SwitchCompat).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_start).getVisibility());
        // 110 Hz is the A2 string of standard tuning, so once tuning is unlocked its label should
        // be selected.
        play(main, 110);
        assertTrue(main.findViewById(R.id.tv_a2).isSelected());
    }

    @Test public void videosAreCountedBelowAndroidN() {
        MainActivity main = start(MainActivity.class);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered only while the constructor runs, so the dialog is built as on Android
        // M and the rest of the test sees the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        AdDialog ads = ReflectionHelpers.callConstructor(AdDialog.class);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            ads.showAdsDialog(main);
            watchVideo(ShadowDialog.getLatestDialog());
            assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_videos).getVisibility());
        } finally {
            // This dialog stays on the shared bus; without a screen it counts nothing more.
            ReflectionHelpers.setField(ads, "context", null);
        }
    }

    @Test public void watchedVideosAreKeptWhenTheDialogIsOpenedAgain() {
        MainActivity main = start(MainActivity.class);
        Dialog dialog = openAdDialog(main);
        // No video has been watched yet, so the counter row is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_videos).getVisibility());
        watchVideo(dialog);
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        dialog = openAdDialog(main);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_videos).getVisibility());
        // One of the three videos is done, so two remain.
        assertEquals("2 more videos to be done！Keep on！",
                ((TextView) dialog.findViewById(R.id.tv_ads_status)).getText().toString());
    }
}
