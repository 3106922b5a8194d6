/*
 * Handler that ignores its argument and marks the tracker as completed.
 */
package o;

public final class MarkCompletedConsumer implements Handling {
    private CompletionTracker tracker;

    @Override
    public final void accept(Object obj) {
        // Sets the flag to true each time, so repeat calls leave it unchanged.
        this.tracker.completed.set(true);
    }

    public MarkCompletedConsumer(CompletionTracker tracker) {
        this.tracker = tracker;
    }
}
