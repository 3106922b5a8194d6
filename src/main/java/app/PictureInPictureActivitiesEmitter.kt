package app

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PictureInPictureActivitiesEmitter {
    /**
     * Replay is 0, so late collectors miss earlier emissions; the buffer keeps every activity that
     * a collector has not taken yet.
     */
    private val mutableActivityFlow = MutableSharedFlow<PictureInPictureActivities>(0, Channel.UNLIMITED)
    val activityFlow: SharedFlow<PictureInPictureActivities> = mutableActivityFlow.asSharedFlow()

    fun emitAll() {
        emitActivities(PictureInPictureActivities.values())
    }

    fun emit(vararg activities: PictureInPictureActivities) {
        emitActivities(activities)
    }

    fun emitActivities(activities: Array<out PictureInPictureActivities>) {
        for (activity in activities) {
            // The result is ignored: an activity emitted while no collector exists reaches no one.
            mutableActivityFlow.tryEmit(activity)
        }
    }
}
