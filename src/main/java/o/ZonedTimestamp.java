/*
 * Holds an immutable timestamp and time zone pair. The constructor is private, so EMPTY, with both
 * fields null, is the only instance made here.
 */
package o;

import java.util.TimeZone;

public final class ZonedTimestamp {
    public static final ZonedTimestamp EMPTY = new ZonedTimestamp(null, null);
    public final Long timestamp;
    public final TimeZone timeZone;

    private ZonedTimestamp(Long timestamp, TimeZone timeZone) {
        this.timestamp = timestamp;
        this.timeZone = timeZone;
    }
}
