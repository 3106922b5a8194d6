package o

/** Emits [CallSession.AskUnmute] on the events flow. */
suspend fun CallSession.askUnmuteJob() {
    // Carries no payload; collectors react to the event itself.
    events().emit(CallSession.AskUnmute)
}
