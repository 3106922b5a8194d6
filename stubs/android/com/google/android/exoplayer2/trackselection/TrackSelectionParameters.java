package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for the player library's track selection parameters (not served here), with the
 * members that the app calls: a player stand-in renders no tracks, so there is nothing to select.
 */
public final class TrackSelectionParameters {

    public Builder buildUpon() {
        return new Builder();
    }

    public static final class Builder {

        public Builder clearOverridesOfType(int trackType) {
            return this;
        }

        public TrackSelectionParameters build() {
            return new TrackSelectionParameters();
        }
    }
}
