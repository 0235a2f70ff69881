package com.melnemex.guitartuner.tune;

import com.melnemex.guitartuner.tuns.Note;
import com.melnemex.guitartuner.tuns.Tuning;

/**
 * One detected pitch compared with a tuning. closest is the tuning's note it is compared with,
 * closestNew the nearest note of the whole scale, and deviation the cents from closest (positive
 * when sharp).
 */
public class PitchDifferenceNew {
    public final Note closest;
    public final Note closestNew;
    public final double deviation;

    public PitchDifferenceNew(Note closest, Note closestNew, double deviation) {
        this.closest = closest;
        this.closestNew = closestNew;
        this.deviation = deviation;
    }

    /**
     * Compares a pitch in Hz with the tuning's nearest note in auto mode, or with the note at
     * referencePosition otherwise. A pitch of 0 or less is no pitch and gives null.
     */
    public static PitchDifferenceNew compare(double pitch, Tuning tuning, boolean autoMode,
                                             int referencePosition, int referencePitch) {
        if (pitch <= 0) {
            return null;
        }
        Note closest = autoMode ? tuning.closest(pitch, referencePitch) : tuning.getNote(referencePosition);
        return new PitchDifferenceNew(closest, Note.nearest(pitch, referencePitch),
                Note.centsBetween(pitch, closest.getFrequency(referencePitch)));
    }
}
