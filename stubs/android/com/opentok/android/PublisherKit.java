package com.opentok.android;

/**
 * Stand-in for the OpenTok video SDK's publisher base. Own code, written from the app's callers:
 * the stream it publishes and the listener of its audio level.
 */
public class PublisherKit {

    /** Hears the publisher's audio level. */
    public interface AudioLevelListener {
        void onAudioLevelUpdated(PublisherKit publisher, float audioLevel);
    }

    private Stream stream;

    /** The published stream; null until the session takes it. */
    public Stream getStream() {
        return stream;
    }
}
