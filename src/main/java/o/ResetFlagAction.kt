/*
 * Sets pending.flag to false. Calling it again leaves the flag false.
 */
package o

class ResetFlagAction(
    private val pending: PendingResourceCount,
) : () -> Unit {
    override fun invoke() {
        pending.flag.set(false)
    }
}
