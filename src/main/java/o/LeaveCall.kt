/*
 * Leaves the current call by clearing state, detaching listeners, pausing and unsubscribing each
 * subscriber, and unpublishing the publisher. It then reports to the backend through an app
 * script, resets the session fields and emits on the end flow.
 */
package o

/** Tears down the active session, releases subscribers and the publisher, and notifies the backend. */
suspend fun CallSession.leaveCall() {
    setState(null)

    // State is cleared even when no session is active; everything below runs only with one.
    val session = activeSession() ?: return

    pendingSubscribers().clear()
    subscriberStreams().clear()
    session.setSignalListener(null)
    session.setSessionListener(null)

    for (subscriber in subscribers().value) {
        subscriber.onPause()
        subscriber.setSubscriberListener(null)
        session.unsubscribe(subscriber)
    }

    subscriberNames().value.clear()
    val pub = publisher().value
    if (pub != null) {
        pub.onPause()
        session.unpublish(pub)
    }

    val convoId = conversationId()
    if ((convoId?.length ?: 0) > 0) {
        val params = mapOf("conversation_id" to (conversationId() ?: ""))
        // An empty participant list stops the whole call; otherwise only this user parts.
        val op = if (participants().value.isEmpty()) "chats/stop-video-call" else "chats/part-video-call"
        appScriptsExecutor().executeAppScript(op, params)
    }
    setConversationId(null)

    setPublisher(null)
    setSession(null)
    participants().emit(emptyList())

    sessionEndFlow().emit(null)
}
