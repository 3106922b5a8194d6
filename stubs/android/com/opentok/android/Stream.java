package com.opentok.android;

/**
 * Stand-in for the OpenTok video SDK's stream (no registry serves the SDK). Own code, written from
 * the app's callers: the kind of video it carries, which tells a camera from a shared screen.
 */
public class Stream {

    public enum StreamVideoType {
        StreamVideoTypeCamera,
        StreamVideoTypeScreen
    }

    private final StreamVideoType videoType;

    public Stream(StreamVideoType videoType) {
        this.videoType = videoType;
    }

    public StreamVideoType getStreamVideoType() {
        return videoType;
    }
}
