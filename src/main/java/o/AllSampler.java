/*
 * A sampler whose string form reports sample as true.
 */
package o;

public final class AllSampler extends Sampler {
    @Override
    public final String toString() {
        return "AllSampler { sample=" + true + " }";
    }
}
