/*
 * Composable body that draws the send drawable as an icon with the given description, unless the
 * composer reports the group can be skipped.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import com.samsara.beyond23.R

internal class LongTaskDroppedAction5(private val description : String) : (FragmentStrictMode.IconCompatParcelizer, UiComposer, Int) -> Unit {
    override fun invoke(scope : FragmentStrictMode.IconCompatParcelizer, composer : UiComposer, changed : Int) {
        // Nothing changed since the last pass: skip this group
        if ((changed and 0x51) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            IconElement.show(
                UiHelpers.painter(R.drawable.send, composer),
                description, null, 0L, composer, 8, 12
            )
        }
    }
}
