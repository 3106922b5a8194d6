/*
 * Event base that starts with DefaultEventProperties and ties identity to the event name, so a
 * hash-based collection holds at most one timed event per name unless a subclass overrides equals
 * and hashCode.
 */
package com.prirero.android.utils.analytics.events;

import java.util.Objects;

import common.DefaultEventProperties;

/**
 * Timed events are equal when their event names are equal.
 */
public class TimedEvent extends Event implements AnalyticEvent {

    public TimedEvent(String eventName) {
        super(eventName);
        super.setProperty(new DefaultEventProperties());
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TimedEvent)) {
            return false;
        } else {
            final TimedEvent event = (TimedEvent) obj;

            // Objects.equals treats two null names as equal.
            return Objects.equals(getEventName(), event.getEventName());
        }
    }

    @Override
    public int hashCode() {
        // Matches equals for non-null names; a null name throws NullPointerException here.
        return getEventName().hashCode();
    }

}
