package com.prirero.android.utils.analytics.events

import common.BaseEventProperties

/**
 * A video player's statistics for one stream: what it played and from where, how it went, and the
 * network it played on.
 */
class LiveStreamEvent(
    streamId: String,
    streamType: String,
    playerEvent: PlayerEvent,
    networkInfo: NetworkInfo,
    groupId: String?,
    sid: String,
    minSpeed: Int,
    broadcasting: String?,
    quality: String,
    livestreamPlaylist: List<String>
) : Event(
    "livestream_evt",
    Properties(streamId, streamType, playerEvent, networkInfo, groupId, sid, minSpeed, broadcasting, quality, livestreamPlaylist)
) {

    /** A player event: the source it concerns, its status number and the playback time then. */
    data class PlayerEvent(val source: Source, val statusNumber: Int, val playbackTime: Long) {
        /** The url played and why the player reported it. */
        data class Source(val url: String?, val reason: String?)
    }

    /** The network that the stream played on. */
    data class NetworkInfo(val carrier: String?)

    class Properties(
        @JvmField val streamId: String,
        @JvmField val streamType: String,
        @JvmField val playerEvent: PlayerEvent,
        @JvmField val networkInfo: NetworkInfo,
        @JvmField val groupId: String?,
        @JvmField val sid: String,
        @JvmField val minSpeed: Int,
        @JvmField val broadcasting: String?,
        @JvmField val quality: String,
        @JvmField val livestreamPlaylist: List<String>
    ) : BaseEventProperties()
}
