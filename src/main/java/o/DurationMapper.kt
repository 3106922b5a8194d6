/*
 * Declares how to turn a from/to value range into a duration and how to sample a value and a
 * fraction from elapsed nanoseconds. It also nests a listener for lock events and a callback that
 * takes three identifiers.
 */
package o

import com.prirero.android.lock.data.LockFieldType

interface DurationMapper {
    fun toDuration(from: Float, to: Float): Long
    fun valueAt(elapsedNanoSeconds: Long): Float
    fun fractionAt(elapsedNanoSeconds: Long): Float

    interface LockListener {
        fun onDismissed()
        fun onShown()
        fun onCompleted()
        fun onFieldEvent(reason: LockFieldType?, onScreenViewIdentifier: String?)
        fun onCancelled()
        fun onValueEntered(path: String?)
    }

    interface Callback {
        fun onResult(id: String?, masterId: String?, uuid: String?)
    }
}
