package o

/** Emits [CallSession.KickOut] on the events flow. */
suspend fun CallSession.kickoutJob() {
    // Carries no payload; collectors react to the event itself.
    events().emit(CallSession.KickOut)
}
