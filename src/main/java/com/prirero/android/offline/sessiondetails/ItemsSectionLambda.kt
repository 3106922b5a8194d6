/*
 * Hands the scope's write call the name count, a null second argument, an index mapper and a
 * provider wrapping an ItemsRowContent over the same names and colour.
 */
package com.prirero.android.offline.sessiondetails

import androidx.preference.PreferenceGroup
import kotlin.jvm.internal.Lambda
import o.`BackgroundKt$background_bw27NRU$$inlined$debugInspectorInfo$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`LazySaveableStateHolder$SaveableStateProvider$1`

internal class ItemsSectionLambda(
    private val speakerNames: List<String>,
    private val speakerBgColor: Long
) : Lambda<Unit>(1), Function1<`BackgroundKt$background_bw27NRU$$inlined$debugInspectorInfo$1`, Unit> {

    override fun invoke(scope: `BackgroundKt$background_bw27NRU$$inlined$debugInspectorInfo$1`) {
        // Every element maps to null, so the mapper returns null for any in-range index.
        val contentType: (Any?) -> Any? = { null }
        val size = speakerNames.size
        val contentTypeMapper: Function1<Int, Any?> = ItemsIndexMapper(contentType, speakerNames)
        val itemContent = ItemsRowContent(speakerNames, speakerBgColor)
        val provider = `LazySaveableStateHolder$SaveableStateProvider$1`(-632812321, true)
        // The row content is stored in the provider before the provider is passed on. The cast
        // throws ClassCastException unless the provider also has the four-argument function type.
        provider.RemoteActionCompatParcelizer(itemContent)
        @Suppress("UNCHECKED_CAST")
        scope.write(
            size, null, contentTypeMapper,
            provider as Function4<PreferenceGroup.AudioAttributesCompatParcelizer, Int, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit>
        )
    }
}
