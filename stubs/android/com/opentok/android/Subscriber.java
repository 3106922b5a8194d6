package com.opentok.android;

/**
 * Stand-in for the OpenTok video SDK's subscriber (another participant's stream that the app shows).
 * Own code, written from the app's callers: pausing, its listener and its stream only.
 */
public class Subscriber {

    /** The subscriber's events (the app clears its listener when a call ends). */
    public interface SubscriberListener {
    }

    private SubscriberListener listener;
    private boolean paused;
    private Stream stream;

    public Subscriber() {
    }

    /** A subscriber to the given stream. */
    public Subscriber(Stream stream) {
        this.stream = stream;
    }

    /** The stream it shows; null when it was made without one. */
    public Stream getStream() {
        return stream;
    }

    public void onPause() {
        paused = true;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        this.listener = listener;
    }
}
