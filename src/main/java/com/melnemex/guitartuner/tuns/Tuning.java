package com.melnemex.guitartuner.tuns;

/**
 * The notes of one instrument, in the order of its string buttons.
 */
public class Tuning {
    private final Note[] notes;

    public Tuning(Note... notes) {
        this.notes = notes;
    }

    public Note getNote(int position) {
        return notes[position];
    }

    /** The note of this tuning nearest to the pitch, in cents. */
    public Note closest(double pitch, int referencePitch) {
        Note closest = null;
        double closestCents = Double.MAX_VALUE;
        for (Note note : notes) {
            double cents = Math.abs(Note.centsBetween(pitch, note.getFrequency(referencePitch)));
            if (cents < closestCents) {
                closest = note;
                closestCents = cents;
            }
        }
        return closest;
    }
}
