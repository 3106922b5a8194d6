package common

import kotlinx.coroutines.flow.MutableSharedFlow

/** Carries the in-app notifications that pages post to the parts of the app that listen for them. */
class NotificationBus {
    val events = MutableSharedFlow<ResourceEvent>(extraBufferCapacity = 64)
}
