/*
 * Holds one shared composable lambda that just renders AgendaNavFragmentContent.
 */
package com.prirero.android.fragments.agenda

import androidx.compose.runtime.Composable
import o.AgendaNavFragmentContent

internal val ComposableSingletonsAgendaNavFragmentKt: @Composable () -> Unit = {
    AgendaNavFragmentContent()
}
