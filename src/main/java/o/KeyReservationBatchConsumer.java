/*
 * Callback that passes each received object, cast to a listener, on together with a stored index.
 */
package o;

import com.pspdfkit.internal.je;

public final class KeyReservationBatchConsumer implements je.a {
    private int index;

    public KeyReservationBatchConsumer(ListenerOwner component, int index) {
        this.index = index;
    }

    @Override
    public final void apply(Object obj) {
        // obj must be a ListenerRegistry.Listener, or the cast throws ClassCastException.
        ListenerRegistry$1.access$5100(this.index, (ListenerRegistry.Listener) obj);
    }
}
