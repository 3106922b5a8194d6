package o

import com.opentok.android.Session

/**
 * The listener that SessionManager hands the call's session, to hear of the streams that come and
 * go (each one's name is read by the subscriber-name job); the video service's stand-in sends none.
 */
class SubscriberNameJobHolder(private val manager: SessionManager) : Session.SessionListener
