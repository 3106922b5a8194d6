/*
 * When the finish check is not skipped and the shared stream state is FINISHED, sets highlighted
 * to true in that state; otherwise nothing changes.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import kotlinx.coroutines.flow.update

class LiveStreamFinish (private val skipFinishCheck: Boolean, private val internal: LiveStreamController) {
    suspend operator fun invoke(): Unit {
        if (!skipFinishCheck && LiveStream.State.FINISHED == LiveStreamController.mutableState(internal).value.stream?.state) {
            LiveStreamController.mutableState(internal).update { liveStreamRepositoryObject -> liveStreamRepositoryObject.copy(highlighted = true) }
        }
    }
}
