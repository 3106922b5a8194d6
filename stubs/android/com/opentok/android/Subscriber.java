package com.opentok.android;

/**
 * Stand-in for the OpenTok video SDK's subscriber (another participant's stream that the app shows).
 * Own code, written from the app's callers: pausing, its listener and its stream only.
 */
public class Subscriber extends SubscriberKit {

    /** The subscriber's events (the app clears its listener when a call ends). */
    public interface SubscriberListener {
    }

    private SubscriberListener listener;
    private boolean paused;

    public Subscriber() {
        super(null);
    }

    /** A subscriber to the given stream. */
    public Subscriber(Stream stream) {
        super(stream);
    }

    public void onPause() {
        paused = true;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        this.listener = listener;
    }
}
