/*
 * Declares helpers that each return an ElementModifier built from a source one, and a nested
 * Render interface whose configuring methods return Render, so calls can be chained.
 */
package shared

import android.graphics.Bitmap
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

interface LayoutScope {
    fun withAlpha(source: ElementModifier, alpha: Float, relative: Boolean): ElementModifier
    fun withAlignment(source: ElementModifier, bias: LayoutAlignment.Kind): ElementModifier

    interface Render {
        fun render(image: Bitmap, style: InAppNotificationStyle): Render
        fun withScript(script: AppScriptInfo): Render
        fun withDelay(delayMillis: Long): Render
        /**
         * Takes no arguments and returns nothing, unlike the chained methods above.
         */
        fun reset()
    }
}
