package o

/** Emits [CallSession.Event] on the events flow. */
suspend fun CallSession.forceMuteJob() {
    // Carries no payload; collectors react to the event itself.
    events().emit(CallSession.Event)
}
