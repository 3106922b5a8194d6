/*
 * Callback for signalling completion or an error, and for checking disposal.
 */
package o;

public interface Emitter
{
    void onComplete();
    
    boolean isDisposed();
    
    void onError(final Throwable error);
}
