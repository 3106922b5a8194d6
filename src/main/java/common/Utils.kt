package common

import o.VideoPlayer

/** The app's shared player, made on first use. */
object Utils {

    private val sharedPlayer: VideoPlayer by lazy { VideoPlayer() }

    @JvmStatic
    fun getPlayer(): VideoPlayer = sharedPlayer
}
