/*
 * Renders the answer-limit hint as composable content. It loads a localized string and puts the
 * poll's maximum answer count in place of the {0} placeholder. It then bolds the first place that
 * number appears, draws the text in the question's first color, and adds a 16-unit vertical spacer
 * below it.
 */
package o

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class PollAnswerLimitHintLambda(
    private val pollState: PollState,
    private val pollConfig: PollConfig,
    private val pollQuestion: PollQuestion
) : Lambda<Unit>(3), Function3<ContentScope, Composer, Int, Unit> {
    override fun invoke(contentScope: ContentScope, composer: Composer, num: Int) {
        val tracer = ComposeTracing.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            // Composition tracing hook; nothing is recorded here.
        }
        val modifier = VecSize.fill(UiModifier.base as UiModifier)
        // Font size 14: unit flag in the high word, float bits in the low word
        val fontSize = TextUnits.of(0x100000000L or (14.0f.toBits().toLong() and 0xffffffffL))
        val hint = pollState.getAlternative("live-stream.polling.answer_limit_hint")
            .replace("{0}", pollConfig.maxAnswers.toString())
        val builder = AnnotatedText.Builder(0.toByte())
        builder.text.append(hint)
        val maxText = pollConfig.maxAnswers.toString()
        val index = hint.indexOf(maxText)
        // For the hint "Pick up to 3" with maxAnswers 3, index is 11 and the bold range runs from
        // 11 to 12. If the number is not found, start stays null and no span is added.
        val start: Int? = if (index >= 0 && index + maxText.length <= hint.length) index else null
        // Bold the answer limit inside the hint
        if (start != null) {
            val style = SpanStyleValue(0L, 0L, ThemeDefaults.boldWeight(), null, null, null, null, 0L, null, null, null, 0L, null, null, 16379)
            val end = maxText.length + start
            builder.styles.add(AnnotatedText.Builder.StyleRange(style, start, end, null, 8))
        }
        // The text uses the full-width modifier built above and takes colors[0] of the question,
        // so the question's color list must not be empty.
        TextWidgets.text(builder.build(), modifier, pollQuestion.colors[0].value, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, null, composer, 3120, 0, 131056)
        Spacers.spacer(VecSize.height(UiModifier.base as UiModifier, DensityUnits.of(16.0f)), composer, 6)
    }
}
