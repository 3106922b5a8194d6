/*
 * Declares the start, stop and reset calls that an implementing class must provide.
 */
package app;

public interface Controls {
    void start();

    void stop();

    void reset();
}
