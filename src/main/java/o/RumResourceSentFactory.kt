/*
 * Supplies a new PdfToolbarButtons.ResourceSent each time this object is invoked.
 */
package o

import kotlin.jvm.functions.Function0

internal object RumResourceSentFactory : Function0<PdfToolbarButtons.ResourceSent> {
    override fun invoke(): PdfToolbarButtons.ResourceSent = PdfToolbarButtons.ResourceSent()
}
