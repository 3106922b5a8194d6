/*
 * Keeps at most one subscription handle. onSubscribe checks next with the message "next is null",
 * stores it when none is held, and otherwise disposes next at once; when the held handle is not
 * DisposableHelper.DISPOSED, the subclass's class is passed to
 * AudioAttributesImplApi26Parcelizer.write.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

public abstract class available<T> implements ErrorEvent$Device<T> {
    private ErrorEvent$ErrorEventSessionType$Companion current;

    public final void onSubscribe(ErrorEvent$ErrorEventSessionType$Companion next) {
        boolean accept;
        ErrorEvent$ErrorEventSessionType$Companion previous = this.current;
        Class cls = getClass();
        ErrorEvent$ProviderType$Companion.write(next, "next is null");
        if (previous != null) {
            next.dispose();
            if (previous != DisposableHelper.DISPOSED) {
                AudioAttributesImplApi26Parcelizer.write(cls);
            }
            accept = false;
        } else {
            accept = true;
        }
        if (accept) {
            this.current = next;
        }
    }
}
