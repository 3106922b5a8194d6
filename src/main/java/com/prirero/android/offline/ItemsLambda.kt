/*
 * Builds the offline home list content for a lazy-list receiver passed in as p1. It wraps the data
 * source in OfflineHomeFragmentDataSupplier and then reads the current rows. It registers the row
 * count, a content-type indexer and an ItemsIndexedContent for each item. readRows is shared so
 * that ItemsIndexedContent can reread the same predicate when it works out the last row.
 */
package com.prirero.android.offline

import kotlin.jvm.functions.Function1
import o.`BackgroundKt$background_bw27NRU$$inlined$debugInspectorInfo$1`
import o.`LazyDslKt$LazyRow$1`
import o.`LazySaveableStateHolder$SaveableStateProvider$1`
import o.`SwipeableState$processNewAnchors$1`
import o.`UnspecifiedConstraintsModifier$measure$1`
import shared.OfflineHomeDataSource

internal class ItemsLambda(
    private val connectivity: OfflineHomeDataSource,
    private val composeHost: `SwipeableState$processNewAnchors$1`
): Function1<Any, Any?> {
     override fun invoke(p1: Any): Any? {
         val compose = p1 as `BackgroundKt$background_bw27NRU$$inlined$debugInspectorInfo$1`

         val predicate = `LazyDslKt$LazyRow$1`.AudioAttributesCompatParcelizer(
             OfflineHomeFragmentDataSupplier(connectivity)
         )

         val rows = readRows(predicate)
         val contentType = OfflineHomeFragmentIndexer(rows)
         val content = ItemsIndexedContent(
             items = rows,
             measurePolicy = predicate,
             composeHost = composeHost
         )
         val itemContent = `LazySaveableStateHolder$SaveableStateProvider$1`(-1091073711, true)
         itemContent.RemoteActionCompatParcelizer(content)
         // The count passed here comes from the same rows list that ItemsIndexedContent indexes
         // into, so indexes stay in range for that snapshot.
         compose.write(
             rows.size,
             null,
             contentType,
             itemContent
         )
         return Unit
    }

    companion object {
        fun readRows(
            predicate: `UnspecifiedConstraintsModifier$measure$1`
        ) = predicate.read() as List<*>
    }
}
