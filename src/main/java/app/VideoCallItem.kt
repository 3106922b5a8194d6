/*
 * Describes one tile in a video call, backed by a remote subscriber or else by the publisher read
 * from the coordinator by default. Its key and its audio and video flags come from the
 * subscriber's stream when present and fall back to the publisher. attachView moves whichever view
 * exists into a container.
 */
package app

import android.opengl.GLSurfaceView
import android.view.ViewGroup
import com.opentok.android.Publisher
import com.opentok.android.Stream
import com.opentok.android.Subscriber

data class VideoCallItem(
    val userId: String,
    val userName: String,
    val subscriber: Subscriber? = null,
    val coordinator: VideoCallCoordinator = VideoCallCoordinatorProvider.get(),
    val publisher: Publisher? = coordinator.publisherFlow.value,
    val fakeId: Int = 0
) {
    val hasSubscriber = subscriber != null
    val label = userName.toLabel()

    fun isScreenShare(): Boolean =
        Stream.StreamVideoType.StreamVideoTypeScreen == subscriber?.stream?.streamVideoType

    /**
     * All screen shares get one fixed key, and items without a subscriber use fakeId, so
     * placeholders need distinct fakeId values to be told apart.
     */
    fun key() = when {
        isScreenShare() ->
            "VideoCallCoordinator.SCREEN_SHARE"
        hasSubscriber ->
            userId
        else ->
            fakeId.toString()
    }

    fun hasAudio() = subscriber?.stream?.hasAudio() ?: publisher?.publishAudio ?: false
    fun hasVideo() = subscriber?.stream?.hasVideo() ?: publisher?.publishVideo ?: false

    fun attachView(group: ViewGroup, mediaOverlay: Boolean) {
        try {
            val view = subscriber?.view ?: publisher?.view
            view?.let {
                val glView = it as? GLSurfaceView
                // Overlay ordering is cleared before the move and set afterwards, so the view
                // takes the requested value in its new parent.
                glView?.setZOrderMediaOverlay(false)
                ViewUtils.moveToParent(it, group)
                glView?.setZOrderMediaOverlay(mediaOverlay)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}

fun VideoCallItem.attachTo(group: ViewGroup) {
    attachView(group, false)
}
