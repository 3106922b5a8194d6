/*
 * Clears only the submitting flag of the shared poll state holder.
 */
package o

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class PollResetLambda(
    private val pollState: PollStateHolder
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        pollState.submitting.set(false)
    }
}
