package shared

/** What the device's network allows: [Pending] until the first answer comes. */
enum class ConnectivityState {
    Pending,
    Online,
    Offline,
    // connected, but the network gives no validated internet access
    Restricted,
}
