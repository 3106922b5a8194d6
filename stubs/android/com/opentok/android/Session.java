package com.opentok.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the OpenTok video SDK's session (no registry serves the SDK). Own code, written from
 * the app's callers: it keeps the key, session id and token that it was given, the listeners,
 * subscribers and publisher that the app hands it, and lets go of them when the app unsubscribes or
 * unpublishes. It connects to nothing: no other participant's stream and no signal ever arrives.
 */
public class Session {

    /** The session's connection events (the app clears its listener when a call ends). */
    public interface SessionListener {
    }

    /** The session's signals (the app clears its listener when a call ends). */
    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    /** Makes a session of the given key and id. */
    public static class Builder {
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(apiKey, sessionId);
        }
    }

    private final String apiKey;
    private final String sessionId;
    private String token;
    private Connection connection;
    private SessionListener sessionListener;
    private SignalListener signalListener;
    private final List<Subscriber> subscribers = new ArrayList<>();
    private Publisher publisher;

    private Session(String apiKey, String sessionId) {
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** This device's connection to the session: made by connect, null before. */
    public Connection getConnection() {
        return connection;
    }

    /** Keeps the token and takes a connection of its own; nothing is reached. */
    public void connect(String token) {
        this.token = token;
        connection = new Connection(UUID.randomUUID().toString(), null);
    }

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
