/*
 * Calls PollComposables.showPoll again with the same captured arguments. It ignores the incoming
 * flags and passes the captured changed value with its lowest bit set by "or 1".
 */
package o

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class PollRecomposeLambda(
    private val config: PollConfig,
    private val pollState: PollState,
    private val question: PollQuestion,
    private val activeAnswers: MutableList<String>,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        PollComposables.showPoll(config, pollState, question, activeAnswers, composer, changed or 1)
    }
}
