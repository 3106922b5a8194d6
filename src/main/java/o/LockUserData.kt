package o

/** The lock code that the user set for an event, and whether a fingerprint may open it instead. */
data class LockUserData(
    var lockPassword: String = "",
    var useFingerprint: Boolean = false,
)
