package com.melnemex.guitartuner.tune;

import com.melnemex.guitartuner.tuns.Note;
import com.melnemex.guitartuner.tuns.NoteName;
import com.melnemex.guitartuner.tuns.Tuning;

/**
 * The tuning of each instrument type. The order of the notes is the index that MainActivity's
 * string buttons write into its reference position.
 */
public class TuneMapper {
    private static final Tuning GUITAR = new Tuning(new Note(NoteName.D, 3), new Note(NoteName.A, 2),
            new Note(NoteName.E, 2), new Note(NoteName.G, 3), new Note(NoteName.B, 3), new Note(NoteName.E, 4));
    private static final Tuning UKULELE = new Tuning(new Note(NoteName.C, 4), new Note(NoteName.G, 4),
            new Note(NoteName.E, 4), new Note(NoteName.A, 4));
    private static final Tuning ERHU = new Tuning(new Note(NoteName.D, 4), new Note(NoteName.A, 4));
    private static final Tuning CHROMATIC = chromatic();

    /** 0 guitar, 1 ukulele, 2 erhu, 3 every note from C1 to B7. */
    public static Tuning getTuningFromPosition(int position) {
        switch (position) {
            case 1:
                return UKULELE;
            case 2:
                return ERHU;
            case 3:
                return CHROMATIC;
            default:
                return GUITAR;
        }
    }

    private static Tuning chromatic() {
        Note[] notes = new Note[7 * 12];
        for (int i = 0; i < notes.length; i++) {
            // C1 is note number 24.
            notes[i] = new Note(24 + i);
        }
        return new Tuning(notes);
    }
}
