package com.melnemex.guitartuner.tune;

/**
 * Finds the fundamental frequency of a frame of 16-bit samples with the YIN method: the
 * difference of the signal with itself at each lag, normalised by its running mean, and the first
 * lag whose dip falls under a threshold is the period.
 */
public class PitchDetector {
    private static final int MIN_FREQUENCY = 65;
    private static final int MAX_FREQUENCY = 1300;
    /** Frames quieter than this root mean square are silence. */
    private static final double MIN_RMS = 150;
    /** A dip above this is no periodic sound, such as noise. */
    private static final double THRESHOLD = 0.15;

    /**
     * @return the pitch in Hz, or -1 for silence, noise or a frame too short for the lowest pitch
     */
    public static double detect(short[] samples, int sampleRate) {
        int maxLag = sampleRate / MIN_FREQUENCY;
        int minLag = sampleRate / MAX_FREQUENCY;
        int window = samples.length - maxLag - 1;
        if (window < maxLag) {
            return -1;
        }
        double energy = 0;
        for (short s : samples) {
            energy += (double) s * s;
        }
        if (Math.sqrt(energy / samples.length) < MIN_RMS) {
            return -1;
        }
        double[] d = new double[maxLag + 2];
        double runningSum = 0;
        d[0] = 1;
        for (int lag = 1; lag < d.length; lag++) {
            double sum = 0;
            for (int i = 0; i < window; i++) {
                double delta = samples[i] - samples[i + lag];
                sum += delta * delta;
            }
            runningSum += sum;
            d[lag] = runningSum == 0 ? 1 : sum * lag / runningSum;
        }
        for (int lag = minLag; lag <= maxLag; lag++) {
            if (d[lag] < THRESHOLD) {
                while (lag + 1 <= maxLag && d[lag + 1] < d[lag]) {
                    lag++;
                }
                // A parabola through the dip and its neighbours places it between samples.
                double denominator = d[lag - 1] - 2 * d[lag] + d[lag + 1];
                double shift = denominator == 0 ? 0 : (d[lag - 1] - d[lag + 1]) / (2 * denominator);
                return sampleRate / (lag + shift);
            }
        }
        return -1;
    }
}
