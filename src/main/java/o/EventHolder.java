package o;

import com.prirero.android.domain.data.model.PrireRoEvent;

/**
 * Holds the event that the app has open: set by the session when an event is opened or switched,
 * read by the parts that work on the open event (translations, meetings, notifications). Null
 * while no event is open.
 */
public final class EventHolder {

    private static final EventHolder INSTANCE = new EventHolder();

    private volatile PrireRoEvent event;

    public static EventHolder getInstance() {
        return INSTANCE;
    }

    public PrireRoEvent getEvent() {
        return event;
    }

    public void setEvent(PrireRoEvent event) {
        this.event = event;
    }

    public boolean isEventInitialized() {
        return event != null;
    }
}
