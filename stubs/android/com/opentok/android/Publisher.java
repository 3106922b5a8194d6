package com.opentok.android;

/**
 * Stand-in for the OpenTok video SDK's publisher (the user's own camera and microphone stream).
 * Own code, written from the app's callers: pausing only.
 */
public class Publisher extends PublisherKit {

    private boolean paused;

    public void onPause() {
        paused = true;
    }
}
