/*
 * Base subscriber that holds a single upstream subscription and asks it for unbounded items as
 * soon as it arrives. Subclasses supply the item, error and completion handling.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class AcceptAllNavDestinations<T> implements FlowSubscriber<T>
{
    private FlowSubscription subscription;
    
    // Keeps only the first subscription; any later one is cancelled.
    @Override
    public final void onSubscribe(final FlowSubscription newSubscription) {
        final FlowSubscription subscription = this.subscription;
        final Class<? extends AcceptAllNavDestinations> subscriberClass = this.getClass();
        NullChecks.requireNonNull(newSubscription, "next is null");
        int n;
        if (subscription != null) {
            newSubscription.cancel();
            // A second subscription is reported only when the held one is not the shared CANCELLED
            // marker, so a subscriber cancelled earlier rejects later ones silently.
            if (subscription != SubscriptionHelper.CANCELLED) {
                SubscriptionErrors.reportDoubleSubscription(subscriberClass);
            }
            n = 0;
        }
        else {
            n = 1;
        }
        if (n != 0) {
            this.subscription = newSubscription;
            if (newSubscription != null) {
                // Long.MAX_VALUE asks for an unbounded number of items, so this subscriber never
                // holds the upstream back.
                newSubscription.request(Long.MAX_VALUE);
            }
        }
    }
}
