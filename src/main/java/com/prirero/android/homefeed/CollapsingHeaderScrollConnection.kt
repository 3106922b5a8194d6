package com.prirero.android.homefeed

import o.ChannelRef
import o.DragOffset
import shared.FlingVelocity
import shared.FloatProvider
import kotlin.ranges.coerceIn

/**
 * maxOffset must not be negative, because coerceIn throws when -maxOffset is above 0.
 */
class CollapsingHeaderScrollConnection internal constructor(private val offset: ChannelRef<Float>, private val maxOffset: Float) : FloatProvider {

    override fun onPreScroll(available: Long, source: Int): Long {
        val delta = DragOffset.getY(available)
        val current = offset.get()
        // Keeps offset within [-maxOffset, 0]. With maxOffset 200, current -150 and delta -80, it
        // stops at -200.
        offset.set((current + delta).coerceIn(-maxOffset, 0f))
        // No se consume desplazamiento en el preScroll (el contenido recibe el scroll completo)
        return DragOffset.zero()
    }

    override suspend fun onPostFling(consumed: Long, available: Long): Any {
        // No se consume velocidad en el postFling
        return FlingVelocity.box(FlingVelocity.zero())
    }

    // Antes de que empiece un fling (scroll rápido)
    override suspend fun onPreFling(available: Long): Any {
        // No se consume velocidad en el preFling
        return FlingVelocity.box(FlingVelocity.zero())
    }

    override fun onPostScroll(consumed: Long, available: Long, source: Int): Long =
        DragOffset.zero()

}
