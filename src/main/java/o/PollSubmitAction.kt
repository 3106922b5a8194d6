/*
 * Clears the submitting and answering flags at once. It then launches a coroutine in the given
 * scope that submits the answer at the captured index.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class PollSubmitAction(
    private val pollState: PollStateHolder,
    private val scope: CoroutineScope,
    private val submitter: PollSubmitter,
    private val index: Int
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        pollState.submitting.set(false)
        pollState.answering.set(false)
        scope.launch {
            PollSubmitter.submit(submitter, index)
        }
    }
}
