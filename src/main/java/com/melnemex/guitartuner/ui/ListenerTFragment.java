/*
 * onResume starts a worker thread on listen once the microphone is granted. listen fills frames,
 * runs measure on each with MainActivity's current settings, and posts the result to the main
 * thread, where the activity cast in onAttach receives it. Both threads share the volatile
 * listening flag, and the loop ends when onDestroy or a read error clears it.
 */
package com.melnemex.guitartuner.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melnemex.guitartuner.tune.PitchDetector;
import com.melnemex.guitartuner.tune.PitchDifferenceNew;

/**
 * Headless fragment, retained across configuration changes, that listens to the microphone off
 * the main thread and hands the result of each frame to its activity on the main thread. It starts
 * listening once the microphone is granted and stops when it is destroyed.
 */
public class ListenerTFragment extends Fragment {
    private static final int SAMPLE_RATE = 44100;
    /**
     * At 44100 Hz, 4096 samples span about 93 ms. PitchDetector's window is then 4096 - 678 - 1 =
     * 3417, which is not below its maximum lag of 678, so every frame passes its length check.
     */
    private static final int FRAME_SIZE = 4096;

    public interface TaskCallbacks {
        void onProgressUpdate(PitchDifferenceNew pdn);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TaskCallbacks callbacks;
    private volatile boolean listening;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must implement TaskCallbacks, or this cast throws.
        callbacks = (TaskCallbacks) context;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override public void onResume() {
        super.onResume();
        // Testing listening first keeps a later resume from starting a second thread.
        if (!listening && ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            listening = true;
            new Thread(this::listen, "pitch-listener").start();
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        listening = false;
    }

    /** One frame's pitch compared with the main screen's instrument, mode and reference. */
    public static PitchDifferenceNew measure(short[] frame) {
        return PitchDifferenceNew.compare(PitchDetector.detect(frame, SAMPLE_RATE),
                MainActivity.getCurrentTuning(), MainActivity.isAutoModeEnabled(),
                MainActivity.getReferencePosition(), MainActivity.getReferencePitch());
    }

    private void listen() {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), FRAME_SIZE * 2);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        record.startRecording();
        short[] frame = new short[FRAME_SIZE];
        while (listening) {
            int read = 0;
            // read may return fewer samples than asked. A negative count is an error, and a frame
            // left short is not measured.
            while (listening && read < FRAME_SIZE) {
                int count = record.read(frame, read, FRAME_SIZE - read);
                if (count < 0) {
                    listening = false;
                } else {
                    read += count;
                }
            }
            if (read == FRAME_SIZE) {
                // The next read reuses the frame, so only pdn crosses to the main thread; it is
                // null for silence or noise.
                PitchDifferenceNew pdn = measure(frame);
                mainHandler.post(() -> {
                    // Checked when the result is delivered, so results that arrive while no
                    // activity is attached are dropped.
                    if (callbacks != null) {
                        callbacks.onProgressUpdate(pdn);
                    }
                });
            }
        }
        record.stop();
        record.release();
    }
}
