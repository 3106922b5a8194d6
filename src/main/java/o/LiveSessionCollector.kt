package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the LiveSession values of the wrapped flow.
class LiveSessionCollector(private val upstream: Flow<PictureInPictureActivities>)
    : Flow<PictureInPictureActivities> {
    override suspend fun collect(collector: FlowCollector<PictureInPictureActivities>) {
        upstream.collect {
            if (PictureInPictureActivities.LiveSession == it) collector.emit(it)
        }
    }
}
