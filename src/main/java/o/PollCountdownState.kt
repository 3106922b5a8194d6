/*
 * Pairs the millisecond timestamp when voting opened with a countdown length in milliseconds.
 */
package o

data class PollCountdownState(
    @JvmField val votingOpenedTimestampMillis: Long,
    @JvmField val countdownMillis: Int
)
