package app

// The one-shot events that the live stream's view model queues for its screen (pendingItems).

/** The stream should be loaded again. */
object ReloadEvent

/** The host has closed the stream: the screen closes. */
object CloseEvent

/** A live stream plays in the player. */
object StreamStartedEvent

/** A poll has opened. */
object PollOpenedEvent

/** The host highlights a question. */
object QuestionsOpenedEvent

/** No poll is open. */
object NoActivePollEvent

/** No question is highlighted. */
object NoHighlightedQuestionEvent

/** The host has released the stream for good. */
object HardReleaseEvent

/** Poll answers are being sent. */
object PollSubmittingEvent

/** The poll answers have been sent (or failed). */
object PollSubmittedEvent

/** The stream shows its placeholder instead of the video. */
object PlaceholderEvent
