package com.melnemex.guitartuner.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melnemex.guitartuner.tune.PitchDifferenceNew;

/**
 * The main screen's meter: GuitarTuneView driven by a deviation already rounded by TuneUtils,
 * while the screen itself shows the note and its confirmation.
 */
public class GuitarTuneViewNew extends GuitarTuneView {

    public GuitarTuneViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param deviation the rounded deviation in cents, or -1 for no pitch */
    public void setPitchDifference(int deviation) {
        setPitchDifference(deviation == -1 ? null : new PitchDifferenceNew(null, null, deviation), null);
    }
}
