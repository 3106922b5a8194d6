package shared

/**
 * What an integrity check found when the two values it compares differ: the value read, the value
 * expected, how it is handed on ([dispatch]) and the details the check collected.
 */
class PendingCall(val actual: Int, val expected: Int, val dispatch: Dispatch, val details: List<Any?>)
