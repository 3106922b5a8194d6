/*
 * Event base whose properties start as DefaultEventProperties and whose hash code is one constant
 * shared by every instance. Equality stays Object identity, since neither this class nor Event
 * overrides equals.
 */
package com.prirero.android.utils.analytics.events;

import common.DefaultEventProperties;

public class PendingEvent extends Event implements AnalyticEvent {

    // All pending events share the same hash code.
    private static final int CONSTANT_HASH;

    static {
        CONSTANT_HASH = 303543139;
    }

    public PendingEvent(String eventName) {
        super(eventName);
        super.setProperty(new DefaultEventProperties());
    }

    @Override
    public int hashCode() {
        // Every pending event lands in the same hash bucket, but distinct instances remain
        // unequal.
        return CONSTANT_HASH;
    }

}
