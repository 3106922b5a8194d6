/*
 * Pairs an appEidPid with a pid, and both default to empty strings.
 */
package o

data class DBBlockedUser(
    val appEidPid: String = "",
    val pid: String = "")
