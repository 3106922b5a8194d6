/*
 * Extends PhaseObserver with time updates and InputPhase reads and writes.
 */
package o

public interface PhaseTracker: PhaseObserver {

    public fun updateTime(
        time: Long,
    )

    public fun readPhase(
        inputPhase: InputPhase,
    )

    public fun writePhase(
        inputPhase: InputPhase,
    )

}
