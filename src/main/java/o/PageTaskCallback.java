/*
 * Runs page work and reports each ready page, or cancellation, to a listener.
 */
package o;

public interface PageTaskCallback {
    void execute(TaskListener listener);

    interface TaskListener {
        void onNewPageReady(PageInfo page);

        void onCancelled();
    }
}
