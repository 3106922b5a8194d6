/*
 * Composable body that draws sm_circular_progress_bar3 in the theme's primary color for a given
 * scope and size, and skips that work when neither input changed.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.Themer
import kotlin.jvm.internal.Lambda

object ComposableSingletonLambda : Lambda<Unit>(4), Function4<cachePreLayoutSpanMapping, DensityUnits, Composer, Int, Unit> {
    override fun invoke(scope: cachePreLayoutSpanMapping, size: DensityUnits, composer: Composer, changed: Int) {
        // Recomposition flags: 2/4 mark the scope as same/changed, 16/32 the size
        var dirty = changed
        // The composer is asked only when the caller's flags leave the scope state unknown; e.g.
        // changed=0 and an unchanged scope add 2 to dirty.
        if ((changed and 0xe) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(size.value)) 32 else 16)
        }
        // Skips only when the masked flags equal 146 and the composer allows skipping; otherwise
        // only the scope and size bits are passed on.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            sm_circular_progress_bar3(scope, size.value, color = Color(Themer.primaryColor()),
                    composer = composer, changed = (dirty and 0xe) or (dirty and 0x70))
        }
    }
}
