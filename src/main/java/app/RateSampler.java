/*
 * Sampler that also reports its sampling rate as a double.
 */
package app;

public interface RateSampler extends Sampler {
    double getSampleRate();
}
