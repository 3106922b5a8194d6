/*
 * Wraps one MessagingClientEvent. The Builder leaves its event null, and the static initializer
 * builds a holder around that null event when the class loads, then discards it.
 */
package o;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class MessageEventHolder {
    static {
        MessagingClientEvent event = new Builder().event;
        new MessageEventHolder(event);
    }

    private final MessagingClientEvent event;

    public MessageEventHolder(MessagingClientEvent event) {
        this.event = event;
    }

    public static Builder builder() {
        return new Builder();
    }

    public MessagingClientEvent getEvent() {
        return event;
    }


    /** Builder for {@link MessageEventHolder}. */
    public static final class Builder {
        public MessagingClientEvent event = null;

        Builder() {}
    }
}
