package o

/** A screen that shows a video player's view: the player's output is drawn into it. */
interface ViewTargetObserver
