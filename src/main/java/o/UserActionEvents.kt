/*
 * Broadcasts notifications to every current subscriber without replaying past ones.
 */
package o

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

public class UserActionEvents {

    /**
     * The single extra buffer slot lets one emit proceed without waiting for slow subscribers.
     */
    val events = MutableSharedFlow<Notification>(
        extraBufferCapacity = 1,
    )

    internal val eventFlow: SharedFlow<Notification> = events.asSharedFlow()
}
