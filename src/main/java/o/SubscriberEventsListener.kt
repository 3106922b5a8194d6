package o

/** SessionManager's listener of the call's subscribers; the video service's stand-in sends it nothing. */
class SubscriberEventsListener(private val manager: SessionManager)
