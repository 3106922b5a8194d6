package com.opentok.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OpenTok video SDK's session (no registry serves the SDK). Own code, written from
 * the app's callers: it keeps the listeners, subscribers and publisher that the app hands it, and
 * lets go of them when the app unsubscribes or unpublishes. It connects to nothing.
 */
public class Session {

    /** The session's connection events (the app clears its listener when a call ends). */
    public interface SessionListener {
    }

    /** The session's signals (the app clears its listener when a call ends). */
    public interface SignalListener {
    }

    private SessionListener sessionListener;
    private SignalListener signalListener;
    private final List<Subscriber> subscribers = new ArrayList<>();
    private Publisher publisher;

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        signalListener = listener;
    }

    public void unsubscribe(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void unpublish(Publisher publisher) {
        if (this.publisher == publisher) {
            this.publisher = null;
        }
    }
}
