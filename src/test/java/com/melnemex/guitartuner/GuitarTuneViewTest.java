/*
 * Checks when GuitarTuneView calls its success callback, feeding it readings that carry only a
 * deviation in cents and counting the calls.
 */
package com.melnemex.guitartuner;

import static org.junit.Assert.assertEquals;

import com.melnemex.guitartuner.tune.PitchDifferenceNew;
import com.melnemex.guitartuner.view.GuitarTuneView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GuitarTuneViewTest extends TestSupport {
    /**
     * Ten readings at 50 and then 19 at 10 fill 29 samples with no call. The 30th reading, the
     * 20th in tune, gives the first call, and 29 more in-tune readings give no second one.
     */
    @Test public void successComesAfterTwentyInTuneOfThirtySamples() {
        GuitarTuneView view = new GuitarTuneView(RuntimeEnvironment.getApplication());
        int[] successes = {0};
        GuitarTuneView.TuneRightSuccess success = () -> successes[0]++;
        for (int i = 0; i < 10; i++) view.setPitchDifference(new PitchDifferenceNew(null, null, 50), success);
        for (int i = 0; i < 19; i++) view.setPitchDifference(new PitchDifferenceNew(null, null, 10), success);
        assertEquals(0, successes[0]);
        view.setPitchDifference(new PitchDifferenceNew(null, null, 10), success);
        assertEquals(1, successes[0]);
        for (int i = 0; i < 29; i++) view.setPitchDifference(new PitchDifferenceNew(null, null, 10), success);
        assertEquals(1, successes[0]);
    }

    /**
     * Thirty readings at -3 cents give exactly one call, so a small flat deviation counts as in
     * tune.
     */
    @Test public void slightlyFlatReadingsCountAsInTune() {
        GuitarTuneView view = new GuitarTuneView(RuntimeEnvironment.getApplication());
        int[] successes = {0};
        for (int i = 0; i < 30; i++) view.setPitchDifference(new PitchDifferenceNew(null, null, -3), () -> successes[0]++);
        assertEquals(1, successes[0]);
    }
}
