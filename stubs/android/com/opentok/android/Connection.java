package com.opentok.android;

/**
 * Stand-in for the OpenTok video SDK's connection (one device in a session). Own code, written
 * from the app's callers: its id and the data that its owner joined with.
 */
public class Connection {

    private final String connectionId;
    private final String data;

    Connection(String connectionId, String data) {
        this.connectionId = connectionId;
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getData() {
        return data;
    }
}
