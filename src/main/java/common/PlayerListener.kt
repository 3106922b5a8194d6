package common

/** What a video player tells the screen that shows it. */
interface PlayerListener {

    fun onMutedStateChanged(muted: Boolean)

    fun onLoadingChanged(isLoading: Boolean)

    fun onMetaData(metaData: Map<String, String>)

    /** The subtitle tracks that the stream offers, each time they change. */
    fun onSubtitlesTracksInfoChanged(tracks: List<TextTrack>)

    /** The player's statistics for the stream it plays, for the app's analytics. */
    fun sendStatistics(
        sessionId: String,
        playlistId: String?,
        uri: String?,
        type: String?,
        codec: String?,
        resolution: String,
        bitrate: Int,
        bufferCount: Int,
        currentPosition: Long,
        playlistUri: String
    )

    fun onRenderedFirstFrame()
}
