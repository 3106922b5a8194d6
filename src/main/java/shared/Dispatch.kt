package shared

/** How a [PendingCall] is handed on: the filters document's integrity check names the default way. */
enum class Dispatch {
    DEFAULT
}
