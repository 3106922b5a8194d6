package o

/** SessionManager's listener of the user's publisher; the video service's stand-in sends it nothing. */
class PublisherEventsListener(private val manager: SessionManager)
