package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/**
 * Stand-in for the player library's ExoPlayer (not served here), with the members that the app
 * calls. A player is a device-side renderer: this one plays nothing and keeps the track selection
 * parameters that it was last given.
 */
public class ExoPlayer {

    private TrackSelectionParameters trackSelectionParameters = new TrackSelectionParameters();

    public TrackSelectionParameters getTrackSelectionParameters() {
        return trackSelectionParameters;
    }

    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        trackSelectionParameters = parameters;
    }
}
