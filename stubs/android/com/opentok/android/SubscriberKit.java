package com.opentok.android;

/**
 * Stand-in for the OpenTok video SDK's subscriber base. Own code, written from the app's callers:
 * the stream it shows and the listener of its audio level.
 */
public class SubscriberKit {

    /** Hears a subscriber's audio level. */
    public interface AudioLevelListener {
        void onAudioLevelUpdated(SubscriberKit subscriber, float audioLevel);
    }

    private final Stream stream;

    SubscriberKit(Stream stream) {
        this.stream = stream;
    }

    /** The stream it shows; null when it was made without one. */
    public Stream getStream() {
        return stream;
    }
}
