package common;

/**
 * Properties of the events that are timed (and of the pending ones): the tracker sets how long the
 * event lasted, in seconds, when it sends it.
 */
public class DefaultEventProperties extends BaseEventProperties {
    public long duration;

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final long getDuration() {
        return duration;
    }
}
