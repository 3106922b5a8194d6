/*
 * Marker interface that adds no members to the raw Options.Builder.
 */
package o;

public interface TimingSource extends Options.Builder {
}
