/*
 * Composable content that draws the poll config's word cloud by passing its entries and selected
 * id to PollComposables.wordCloud.
 */
package o

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class WordCloudLambda(
    private val config: PollConfig
) : Lambda<Unit>(3), Function3<ContentScope, Composer, Int, Unit> {
    override fun invoke(contentScope: ContentScope, composer: Composer, num: Int) {
        val tracer = ComposeTracing.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            // Composition tracing hook; nothing is recorded here.
        }
        val wordCloud = config.wordCloud
        // When no word cloud is configured, nothing is drawn here.
        if (wordCloud != null) {
            PollComposables.wordCloud(wordCloud.entries, wordCloud.selectedId, composer, 0)
        }
    }
}
