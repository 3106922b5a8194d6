/*
 * Renders one row of a lazy list. It takes the same four arguments and applies the same skip test
 * as LazyItemsRenderLambdaFour, but builds no modifier chain: it hands items[index] and
 * samplingRate.rate straight to ItemComposables.rowItem.
 */
package o

import androidx.preference.PreferenceGroup
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

class LazyItemsRenderLambdaTen(private val items: List<Any?>, private val samplingRate: RowListConfig) :
    Lambda<Unit>(4),
    (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val itemScope = p1 as PreferenceGroup.AudioAttributesCompatParcelizer
        val intValue = (p2 as Number).toInt()
        val localComposer = p3 as Composer
        var localInt = (p4 as Number).toInt()
        // Records which inputs changed so that an unchanged item can be skipped.
        if ((localInt and 14) == 0) localInt =
            (if (localComposer.changed(itemScope)) 4 else 2) or localInt
        if ((localInt and 112) == 0) localInt = localInt or
            if (localComposer.changed(intValue)) 32 else 16
        if (((localInt and 731) == 146) && localComposer.isSkipping) {
            localComposer.skipToGroupEnd()
        } else {
            val tracer = ComposeTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)",
                    ""
                )
            }
            // Throws if the index is out of range or if the entry is not a RowEntry; the last
            // argument is the fixed value 8, not derived from p4.
            ItemComposables.rowItem(
                items.get(intValue) as RowEntry,
                this.samplingRate.rate,
                localComposer,
                8
            )
        }
    }
}
