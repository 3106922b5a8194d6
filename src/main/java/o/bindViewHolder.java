/*
 * Obtains a requestChildFocus connector from the provider and registers a notifyDataSetChanged
 * listener under "clx", trying "crash" when that returns null. On success it builds an
 * onAttachedToRecyclerView receiver and an onBindViewHolder sink from the event sink and
 * TimeUnit.MILLISECONDS, then, holding the source's monitor, stores both in the listener and in
 * the shared getItemViewType source. With no handle from either name, nothing is wired.
 */
package o;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class bindViewHolder implements isInvalid.RemoteActionCompatParcelizer {
    private getItemViewType source;

    public final void IconCompatParcelizer(hasAnyOfTheFlags provider) {
        getItemViewType target = this.source;
        notifyItemMoved.read();
        requestChildFocus connector = (requestChildFocus) provider.get();
        onDetachedFromRecyclerView eventSink = new onDetachedFromRecyclerView(connector);
        notifyDataSetChanged listener = new notifyDataSetChanged();
        requestChildFocus.read handle = connector.IconCompatParcelizer("clx", listener);
        if (handle == null) {
            notifyItemMoved.read();
            handle = connector.IconCompatParcelizer("crash", listener);
            if (handle != null) {
                notifyItemMoved.read();
            }
        }
        if (handle != null) {
            notifyItemMoved.read();
            onAttachedToRecyclerView receiver = new onAttachedToRecyclerView();
            onBindViewHolder timedSink = new onBindViewHolder(eventSink, TimeUnit.MILLISECONDS);
            synchronized (target) {
                Iterator<onViewRecycled> it = target.IconCompatParcelizer.iterator();
                while (it.hasNext()) {
                    // Each onViewRecycled item overwrites the receiver's field in turn, so after
                    // the loop it holds the last one.
                    receiver.IconCompatParcelizer = it.next();
                    notifyItemMoved.read();
                }
                listener.read = receiver;
                listener.write = timedSink;
                target.read = receiver;
                target.write = timedSink;
            }
            return;
        }
        notifyItemMoved.read();
    }

    public bindViewHolder(getItemViewType source) {
        this.source = source;
    }
}
