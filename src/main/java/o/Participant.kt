package o

import com.opentok.android.Subscriber

/**
 * One tile of the video call (SessionManager.combinedFlow): a participant's id and name, the
 * subscriber that shows them (none for the user), and the place of the user's own tile.
 */
data class Participant(
    val id: String,
    val name: String,
    val subscriber: Subscriber? = null,
    val position: Int = 0,
)
