/*
 * Hands out one shared DefaultDebugTextView, created on first request while holding the class
 * lock, so concurrent callers get the same object.
 */
package o;

public class DebugTextViewSingleton
{
    private static DebugTextView instance;
    
    private DebugTextViewSingleton() {
    }
    
    public static DebugTextView getInstance(final UiRumDebugListener uiRumDebugListener) {
        synchronized (DebugTextViewSingleton.class) {
            // Only the first caller's listener is used; listeners passed on later calls are
            // ignored.
            if (DebugTextViewSingleton.instance == null) {
                DebugTextViewSingleton.instance = new DefaultDebugTextView(uiRumDebugListener);
            }
            return DebugTextViewSingleton.instance;
        }
    }
}
