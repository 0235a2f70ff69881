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
        Note closest = notes[0];
        for (Note note : notes) {
            if (Math.abs(Note.centsBetween(pitch, note.getFrequency(referencePitch)))
                    < Math.abs(Note.centsBetween(pitch, closest.getFrequency(referencePitch)))) {
                closest = note;
            }
        }
        return closest;
    }
}
