/*
 * Observable base that keeps its upstream source, in the field named error, for subclasses.
 */
package o;

import io.reactivex.Observable;

public abstract class ErrorObservable<T, U> extends Observable<U>
{
    public final UpstreamSource<T> error;
    
    public ErrorObservable(final UpstreamSource<T> error) {
        this.error = error;
    }
}
