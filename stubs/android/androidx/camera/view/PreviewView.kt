// Stand-in for CameraX's PreviewView (androidx.camera:camera-view, which no registry serves at a
// version this build can use), with only the members the app's camera dialog calls. A device
// stand-in: a plain view that shows no camera frames.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.core.ViewPort

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider {}

    val meteringPointFactory: MeteringPointFactory
        get() = MeteringPointFactory(width.toFloat(), height.toFloat())

    /** The view's size and rotation; the stand-in gives one before layout too (0 x 0), as it has no surface to wait for. */
    val viewPort: ViewPort?
        get() = ViewPort(width, height, display?.rotation ?: 0)
}
