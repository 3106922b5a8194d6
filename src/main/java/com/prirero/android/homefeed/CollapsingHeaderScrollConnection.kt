package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.ranges.coerceIn

/**
 * maxOffset must not be negative, because coerceIn throws when -maxOffset is above 0.
 */
class CollapsingHeaderScrollConnection internal constructor(private val offset: MutableState<Float>, private val maxOffset: Float) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y
        val current = offset.value
        // Keeps offset within [-maxOffset, 0]. With maxOffset 200, current -150 and delta -80, it
        // stops at -200.
        offset.value = (current + delta).coerceIn(-maxOffset, 0f)
        // No se consume desplazamiento en el preScroll (el contenido recibe el scroll completo)
        return Offset.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // No se consume velocidad en el postFling
        return Velocity.Zero
    }

    // Antes de que empiece un fling (scroll rápido)
    override suspend fun onPreFling(available: Velocity): Velocity {
        // No se consume velocidad en el preFling
        return Velocity.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        Offset.Zero

}
