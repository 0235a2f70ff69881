package com.melnemex.guitartuner.tuns;

/**
 * A note of the equal-tempered scale, numbered as in MIDI (C4 = 60, A4 = 69). Sharps name the
 * black keys.
 */
public class Note {
    private static final NoteName[] NAMES = {NoteName.C, NoteName.C, NoteName.D, NoteName.D,
            NoteName.E, NoteName.F, NoteName.F, NoteName.G, NoteName.G, NoteName.A, NoteName.A, NoteName.B};
    private static final int A4 = 69;
    private final int number;

    public Note(int number) {
        this.number = number;
    }

    public Note(NoteName name, int octave) {
        this((octave + 1) * 12 + name.semitone);
    }

    /** The note nearest to a pitch in Hz, with A4 at referencePitch Hz. */
    public static Note nearest(double pitch, int referencePitch) {
        return new Note(A4 + (int) Math.round(centsBetween(pitch, referencePitch) / 100));
    }

    /** Cents from frequency b up to frequency a. */
    public static double centsBetween(double a, double b) {
        return 1200 * Math.log(a / b) / Math.log(2);
    }

    public NoteName getName() {
        return NAMES[number % 12];
    }

    public String getSign() {
        return NAMES[number % 12].semitone == number % 12 ? "" : "#";
    }

    public int getOctave() {
        return number / 12 - 1;
    }

    public double getFrequency(int referencePitch) {
        return referencePitch * Math.pow(2, (number - A4) / 12.0);
    }
}
