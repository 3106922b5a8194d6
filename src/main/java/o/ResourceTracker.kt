package o

/** Tracks the app's loaded resources; the first commit keeps only the callback type that its tasks carry. */
interface ResourceTracker {
    interface Callback
}
