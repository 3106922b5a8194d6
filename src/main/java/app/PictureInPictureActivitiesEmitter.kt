package app

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PictureInPictureActivitiesEmitter {
    /**
     * Replay is 0 and one extra buffer slot is kept, so late collectors miss earlier emissions.
     */
    private val mutableActivityFlow = MutableSharedFlow<PictureInPictureActivities>(0, 1)
    val activityFlow: SharedFlow<PictureInPictureActivities> = mutableActivityFlow.asSharedFlow()

    fun emitAll() {
        emitActivities(PictureInPictureActivities.values())
    }

    fun emit(vararg activities: PictureInPictureActivities) {
        emitActivities(activities)
    }

    fun emitActivities(activities: Array<out PictureInPictureActivities>) {
        for (activity in activities) {
            // The result is ignored, so an activity is dropped when no collector exists or the
            // slot is full.
            mutableActivityFlow.tryEmit(activity)
        }
    }
}
