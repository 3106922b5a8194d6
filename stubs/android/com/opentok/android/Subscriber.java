package com.opentok.android;

/**
 * Stand-in for the OpenTok video SDK's subscriber (another participant's stream that the app shows).
 * Own code, written from the app's callers: pausing and its listener only.
 */
public class Subscriber {

    /** The subscriber's events (the app clears its listener when a call ends). */
    public interface SubscriberListener {
    }

    private SubscriberListener listener;
    private boolean paused;

    public void onPause() {
        paused = true;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        this.listener = listener;
    }
}
