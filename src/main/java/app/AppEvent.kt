package app

/** What the app tells the screens that wait on its state (through AppSession.eventBus). */
sealed class AppEvent {

    /** The connection is back and the open event can be shown again: the offline home gives way. */
    object Ready : AppEvent()
}
