package com.opentok.android;

/**
 * Stand-in for the OpenTok video SDK's stream (no registry serves the SDK). Own code, written from
 * the app's callers: the kind of video it carries, which tells a camera from a shared screen, and
 * its owner's connection, name and sound (none in this stand-in, which receives no streams).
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

    public Connection getConnection() {
        return null;
    }

    public String getName() {
        return null;
    }

    public boolean hasAudio() {
        return false;
    }
}
