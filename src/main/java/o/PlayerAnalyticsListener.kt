/*
 * Turns player statistics callbacks into LiveStreamEvent values and passes them to onEvent; the
 * other player callbacks do nothing.
 */
package o

import com.prirero.android.utils.analytics.events.LiveStreamEvent
import common.NetworkUtils
import common.PlayerListener
import common.TextTrack

class PlayerAnalyticsListener(
    private val videoId: String?,
    private val onEvent: (LiveStreamEvent) -> Unit,
) : PlayerListener {


    override fun sendStatistics(
        eventName: String,
        pixel: String?,
        cdnHost: String?,
        cdnError: String?,
        deviceType: String?,
        type: String,
        playerLineNumber: Int,
        playerVersion: Int,
        playingTimestamp: Long,
        fingerprint: String,
    ) {
        // When videoId is null, no event is built or sent.
        val videoId = videoId ?: return
        // cdnHost and cdnError form the event source. The carrier name comes from NetworkUtils,
        // the fixed string "video" goes in the second argument, and the fingerprint is wrapped in
        // a one-element list.
        onEvent(
            LiveStreamEvent(
                videoId,
                "video",
                LiveStreamEvent.PlayerEvent(
                    LiveStreamEvent.PlayerEvent.Source(cdnHost, cdnError),
                    playerVersion,
                    playingTimestamp,
                ),
                LiveStreamEvent.NetworkInfo(NetworkUtils.getCarrierName()),
                pixel,
                eventName,
                playerLineNumber,
                deviceType,
                type,
                listOf(fingerprint),
            )
        )
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onMetaData(gridDimensions: Map<String, String>) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onMutedStateChanged(muted: Boolean) {
    }

    override fun onSubtitlesTracksInfoChanged(subtitleTracksInfo: List<TextTrack>) {
    }
}
