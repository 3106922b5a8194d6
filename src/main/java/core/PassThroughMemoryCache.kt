/*
 * Stores bitmaps without serving them back: every write goes to a weak store together with the
 * bitmap's byte count, while every lookup misses. The companion's CountDownTimer embeds a
 * MemoryInfoHolder view through ViewInterop. It tracks which of its arguments changed, skips its
 * body when none did, and otherwise rebuilds its factory and update block only when maxLoops or
 * useFilter change.
 */
package core

import android.content.Context
import android.graphics.Bitmap
import coil.memory.MemoryCache
import kotlin.jvm.internal.Intrinsics

class PassThroughMemoryCache(private val weakMemoryStore: WeakMemoryStore) : MemoryStore {
    /**
     * Always null, so reads through this store never hit.
     */
    override fun get(key: MemoryCache.Key): MemoryCache.read? = null

    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        // The size recorded alongside the entry is computed by UiUtils.byteCount from the bitmap.
        weakMemoryStore.set(key, bitmap, extras, UiUtils.byteCount(bitmap))
    }

    override fun trimMemory(level: Int) { /* no-op */ }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun CountDownTimer(modifier: Layout2, maxLoops: Long, useFilter: Boolean, composer: UiComposer, changed: Int) {
            val group = composer.startRestartGroup(-1943194117)
            // Record for each argument whether it changed since the last composition.
            var dirty = if ((changed and 0xe) == 0) {
                (if (group.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            // Bits 0x70 describe maxLoops: 32 means it changed and 16 means it did not.
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (group.changed(maxLoops)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (group.changed(useFilter)) 256 else 128)
            }
            // The body is skipped only when nothing changed: modifier 2, maxLoops 16 and useFilter
            // 128 give 146, and 146 and 0x2db is 146; a changed maxLoops gives 162, which masks to
            // 130.
            if ((dirty and 0x2db) == 146 && group.canSkip()) {
                group.skipToGroupEnd()
            } else {
                val tracer = TracingState.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.CountDownTimer (CountDownTimer.kt:8)",
                            "")
                }

                // The view factory is rebuilt only when an argument changed.
                group.startReplaceableGroup(511388516)
                val loopsChanged = group.changed(maxLoops as Any)
                val filterChanged = group.changed(useFilter as Any)
                var imageLoader = group.rememberedValue()
                // This also runs on the first pass, when nothing has been remembered yet.
                if ((loopsChanged or filterChanged) || imageLoader === UiComposer.Defaults.empty()) {
                    imageLoader = {
                            context: Context ->
                        val infoHolder  = MemoryInfoHolder(context)
                        infoHolder.maxLoops = maxLoops
                        infoHolder.useFilter = useFilter
                        infoHolder.handler?.removeCallbacksAndMessages(null)
                        infoHolder.refresh()
                        infoHolder
                    }
                    group.updateRememberedValue(imageLoader)
                }
                group.endReplaceableGroup()
                val factory = imageLoader as (Context) -> MemoryInfoHolder

                group.startReplaceableGroup(511388516)
                val loopsChangedAgain = group.changed(maxLoops as Any)
                val filterChangedAgain = group.changed(useFilter as Any)
                var update = group.rememberedValue()
                if ((loopsChangedAgain or filterChangedAgain) || update === UiComposer.Defaults.empty()) {
                    val updateBlock: (MemoryInfoHolder) -> Unit = {
                            imageLoader: MemoryInfoHolder ->
                        imageLoader.let {
                            it.maxLoops = maxLoops
                            it.useFilter = useFilter
                            // Pending messages are dropped before refresh so that they do not act
                            // on the old settings.
                            it.handler?.removeCallbacksAndMessages(null)
                            it.refresh()
                        }
                    }
                    update = updateBlock
                    group.updateRememberedValue(update)
                }
                group.endReplaceableGroup()

                // The shift moves the modifier's bits from 0xe into 0x70, so 4 becomes 32.
                ViewInterop.embed(factory, modifier, update as (MemoryInfoHolder) -> Unit, group,
                        (dirty shl 3) and 0x70, 0)
            }
            val scope = group.endRestartGroup()
            // A restart calls the function again with the same arguments and with bit 1 set in
            // changed.
            scope?.updateScope { restartComposer: UiComposer, _: Int ->
                CountDownTimer(modifier, maxLoops, useFilter, restartComposer, changed or 1)
            }
        }
    }
}
