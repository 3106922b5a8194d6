/*
 * Places a drawable marker beside a PDF annotation and keeps it aligned. On construction it
 * listens to the annotation's property changes and computes a PDF anchor at the right edge,
 * vertically centered. When the screen matrix changes, it derives rounded screen bounds around the
 * mapped anchor. Release removes the listener.
 */
package o

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import com.pspdfkit.internal.rh
import com.pspdfkit.internal.wp

class AnnotationMarkerDrawable(
    drawable: Drawable,
    nativeInstance: PdfAnnotation,
    parameters: OverlayStyle,
) : AnnotationOverlayDrawable(drawable, nativeInstance, parameters), rh {

    private val xOffset = parameters.horizontalOffset

    /**
     * Registration happens at construction, so the listener stays attached until release runs.
     */
    init {
        nativeInstance.propertyNotifier.addOnAnnotationPropertyChangeListener(this)
        updatePdfPosition()
    }

    override fun release() {
        super.release()
        annotation.propertyNotifier.removeOnAnnotationPropertyChangeListener(this)
    }

    override fun onAnnotationPropertyChange(
        annotation: PdfAnnotation,
        propertyName: Int,
        oldValue: Any?,
        newValue: Any?,
    ) {
        // Only property id 9 moves the anchor; every other property change is ignored.
        if (propertyName == 9) {
            updatePdfPosition()
        }
    }

    override fun updatePdfPosition() {
        annotation.copyBoundingBox(pdfBounds)
        // For example, a box with top 100 and bottom 60 gives anchor y = 100 - 40 * 0.5 = 80, with
        // x at the right edge.
        val bounds = pdfBounds
        // Anchor at the right edge, vertically centered.
        pdfPosition.set(bounds.right, bounds.top - (bounds.top - bounds.bottom) * 0.5f)
        super.updatePdfPosition()
    }

    override fun updateScreenPosition(
        matrix: Matrix,
    ) {
        super.updateScreenPosition(matrix)

        wp.a(pdfPosition, screenPosition, matrix)

        val center = screenPosition
        // The offset shifts the center itself, so the whole box moves sideways by xOffset while
        // keeping its size.
        center.x += xOffset
        screenBounds.apply {
            top = center.y - halfHeight
            bottom = center.y + halfHeight
            left = center.x - halfWidth
            right = center.x + halfWidth
        }

        // The float bounds are rounded into the integer bounds used for drawing.
        screenBounds.round(drawBounds)
    }
}
