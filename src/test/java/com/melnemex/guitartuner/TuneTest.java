/*
 * Runs the tuning chain from samples to verdict: PitchDetector.detect finds a frequency at 44.1
 * kHz, PitchDifferenceNew.compare matches it against the notes of an instrument type, and
 * TuneUtils rounds the deviation and judges it. hear builds that chain for a type, an auto flag
 * and a string position. Sine tones show notes found in tune, cents measured and rounded, no pitch
 * for silence, noise or short frames, and comparison with a chosen string in manual mode.
 */
package com.melnemex.guitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melnemex.guitartuner.tune.PitchDetector;
import com.melnemex.guitartuner.tune.PitchDifferenceNew;
import com.melnemex.guitartuner.tune.TuneMapper;
import com.melnemex.guitartuner.tuns.Note;
import com.melnemex.guitartuner.util.TuneUtils;

import org.junit.Test;

import java.util.Random;

public class TuneTest {
    private static PitchDifferenceNew hear(short[] samples, int type, boolean auto, int position) {
        return PitchDifferenceNew.compare(PitchDetector.detect(samples, TestSupport.RATE),
                TuneMapper.getTuningFromPosition(type), auto, position, 440);
    }

    /**
     * Scientific name, sign and octave, for example "C#4".
     */
    private static String name(Note note) {
        return note.getName().getScientific() + note.getSign() + note.getOctave();
    }

    /**
     * In auto mode both the closest note and the note compared against must match, within 3 cents,
     * and the rounded deviation must count as right.
     */
    private static void assertInTune(String expected, double hz, int type) {
        PitchDifferenceNew pdn = hear(TestSupport.sine(hz, 4096), type, true, 0);
        assertEquals(expected, name(pdn.closest));
        assertEquals(expected, name(pdn.closestNew));
        assertEquals(0, pdn.deviation, 3);
        assertTrue(TuneUtils.isRight(TuneUtils.getNearestDeviation(pdn.deviation)));
    }

    @Test public void stringsAndChromaticNotesAreFoundInTune() {
        assertInTune("E2", 82.41, 0);
        assertInTune("A2", 110, 0);
        assertInTune("G3", 196, 0);
        assertInTune("C4", 261.63, 1);
        assertInTune("A4", 440, 2);
        assertInTune("C#4", 277.18, 3);
        assertInTune("A#2", 116.54, 3);
    }

    @Test public void deviationIsInCentsAndRoundedToTens() {
        // 30 cents sharp: 110 × 2^(30/1200) ≈ 111.9 Hz, which rounds to 30 and is not right.
        PitchDifferenceNew sharp = hear(TestSupport.sine(110 * Math.pow(2, 30 / 1200.0), 4096), 0, true, 0);
        assertEquals(30, sharp.deviation, 3);
        assertEquals(30, TuneUtils.getNearestDeviation(sharp.deviation));
        assertFalse(TuneUtils.isRight(30));
        PitchDifferenceNew flat = hear(TestSupport.sine(110 * Math.pow(2, -30 / 1200.0), 4096), 0, true, 0);
        assertEquals(-30, flat.deviation, 3);
        assertEquals("A2", name(flat.closest));
        // Rounding examples: 14.6 gives 20, 4.2 gives 1 and -4.2 gives 0, while -20 still counts
        // as right.
        assertEquals(20, TuneUtils.getNearestDeviation(14.6));
        assertEquals(1, TuneUtils.getNearestDeviation(4.2));
        assertEquals(0, TuneUtils.getNearestDeviation(-4.2));
        assertTrue(TuneUtils.isRight(-20));
    }

    @Test public void silenceNoiseAndShortFramesHaveNoPitch() {
        assertNull(hear(new short[4096], 0, true, 0));
        assertTrue(TuneUtils.isNoTuneState(null));
        short[] noise = new short[4096];
        Random random = new Random(1);
        // Seed 1 makes the noise the same on every run.
        for (int i = 0; i < noise.length; i++) noise[i] = (short) (random.nextGaussian() * 5000);
        assertNull(hear(noise, 0, true, 0));
        // 1000 samples are too short a frame, and detect returns -1.
        assertEquals(-1, PitchDetector.detect(TestSupport.sine(110, 1000), TestSupport.RATE), 0);
    }

    @Test public void manualModeComparesWithTheChosenString() {
        // Manual mode with position 2 compares the heard A2 against E2, 500 cents (five semitones)
        // lower.
        PitchDifferenceNew pdn = hear(TestSupport.sine(110, 4096), 0, false, 2);
        assertEquals("E2", name(pdn.closest));
        assertEquals("A2", name(pdn.closestNew));
        assertEquals(500, pdn.deviation, 3);
    }
}
