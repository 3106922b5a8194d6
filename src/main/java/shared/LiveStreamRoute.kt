package shared

/**
 * The live stream's own page (the stream with what goes with it) on the live stream screen's
 * stack of routes; picture-in-picture takes it off, so that only the video is shown.
 */
object LiveStreamRoute
