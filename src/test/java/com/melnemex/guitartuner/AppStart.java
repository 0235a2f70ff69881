/*
 * Runs the app from WelcomeActivity as a launcher and activity host would, keeping a stack of
 * activity controllers whose head is the screen on top. open pushes each activity the app starts,
 * and show drains the started-activity queue, pops finished screens and prints the visible texts
 * of the top window after every step. Taps named in the taps property are looked up by id name on
 * that window, where a showing dialog comes before the activity. A WAV file named by the wav
 * property is then played into the microphone while the looper runs one second per step. At the
 * end the top window is drawn to a PNG and the top activity is destroyed.
 */
package com.melnemex.guitartuner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.melnemex.guitartuner.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app as the launcher would, with Robolectric as its Android host (not a test: the
 * README runs it). -Dtaps=id,id taps views on the top window in order, -Dwav=file plays a 16-bit
 * mono 44.1 kHz WAV into the microphone for -Dseconds; each step prints the screen, and the last
 * screen is saved to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {
    /**
     * Stack of live screens: push adds at the head, so getFirst is always the screen that is shown
     * and resumed, and the ones under it are stopped.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test public void start() throws Exception {
        // The permission is granted before the first screen exists, so the app finds the
        // microphone allowed from its first check. The beep is registered here because this class
        // does not run TestSupport's @Before.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestSupport.registerBeep();
        open(new Intent(app, WelcomeActivity.class));
        show("start");
        // With no taps property the default "" splits into a single empty string, which the next
        // line skips; an empty item in "a,,b" is skipped the same way.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            // getIdentifier returns 0 for an unknown name, so a misspelt id, or one that exists
            // only on another screen, ends the run with the exception below.
            View view = topWindow().findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName()));
            if (view == null) throw new IllegalArgumentException("no view " + tap + " on this screen");
            view.performClick();
            show("tap " + tap);
        }
        String wav = System.getProperty("wav");
        if (wav != null) {
            ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(Paths.get(wav))).order(ByteOrder.LITTLE_ENDIAN);
            // Skips the 44-byte canonical WAV header. Any other chunks before the data would be
            // read as samples.
            bytes.position(44);
            // Two bytes per 16-bit sample, so a one-second file of 88,200 data bytes gives 44,100
            // samples; an odd trailing byte is dropped.
            short[] samples = new short[bytes.remaining() / 2];
            // asShortBuffer takes the little-endian order set above, which is why order is called
            // before it.
            bytes.asShortBuffer().get(samples);
            // Not looping, so the microphone reads silence once the file is used up.
            TestSupport.feedMicrophone(samples, false);
            long seconds = Long.getLong("seconds", 3);
            // Defaults to 3 seconds. Each step runs the main looper alongside 1000 ms of real
            // time, then prints the screen.
            for (int i = 1; i <= seconds; i++) {
                TestSupport.runFor(1000);
                show("listening " + i + " s");
            }
        }
        View root = topWindow();
        // Sized by the laid-out window. For the activity under the configured qualifiers (360×720
        // dp at xhdpi, twice the pixels per dp) that is 720×1440 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the top screen is destroyed; any screens under it stay stopped.
        screens.getFirst().pause().stop().destroy();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // The current screen is paused and stopped before the new one is pushed, so at most one
        // controller is ever resumed.
        if (!screens.isEmpty()) screens.getFirst().pause().stop();
        // Needs an explicit component. asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Does the host's part: opens what the app started, closes what it finished. */
    private void show(String step) throws ClassNotFoundException {
        // Runs posted work first, so that activities started by the last tap or tick are queued
        // before the loop looks.
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = true;
        // Repeats until a pass neither opens nor closes a screen. Each pass handles at most one
        // started intent and one finished top screen, so a screen that finishes right after
        // starting another is settled over several passes.
        while (changed) {
            changed = false;
            // getNextStartedActivity removes the intent it returns, so each start is handled once.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only intents for this app's own package are opened; anything else, such as a
            // settings screen, is only printed.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
                changed = true;
            } else if (next != null) {
                System.out.println("  opens outside the app: " + next);
            }
            // A finishing screen is popped only while another lies under it. When the last screen
            // finishes, it stays and is printed with "(closed)".
            if (screens.getFirst().get().isFinishing() && screens.size() > 1) {
                screens.pop().pause().stop().destroy();
                // The uncovered screen goes through restart and then resume, as when a real
                // activity on top of it closes.
                screens.getFirst().restart().resume();
                changed = true;
            }
            // Lets work set off by those lifecycle calls run before the next pass checks again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder texts = new StringBuilder();
        describe(topWindow(), texts);
        System.out.println("[" + step + "] " + screens.getFirst().get().getClass().getSimpleName()
                + (screens.getFirst().get().isFinishing() ? " (closed)" : "") + ":" + texts);
        // The toast is reset once printed, so a later step reports only toasts that are new.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private View topWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed is skipped, and the activity's window is used.
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return screens.getFirst().get().getWindow().getDecorView();
    }

    /**
     * Walks depth-first and drops a view that is not VISIBLE together with its whole subtree.
     * Non-empty text is printed in brackets when the view is selected and in quotes otherwise, and
     * a WebView's URL is printed in angle brackets.
     */
    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.isSelected() ? " [" : " \"").append(((TextView) view).getText()).append(view.isSelected() ? "]" : "\"");
        }
        if (view instanceof WebView) out.append(" <").append(((WebView) view).getUrl()).append(">");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
