package com.melnemex.guitartuner.tuns;

/**
 * The seven natural note names, each with its semitone above C.
 */
public enum NoteName {
    C(0), D(2), E(4), F(5), G(7), A(9), B(11);

    final int semitone;

    NoteName(int semitone) {
        this.semitone = semitone;
    }

    /** The name in scientific pitch notation, without sign or octave. */
    public String getScientific() {
        return name();
    }
}
