/*
 * Callback invoked with an event's source, state and result together.
 */
package app;

public interface EventHandler {
    void handle(EventSource source, EventState state, EventResult result);
}
