/*
 * An integer value paired with a long timestamp.
 */
package o;

public interface TimedIntValue extends TimedValueBase {
    long getTimestamp();

    int getValue();
}
