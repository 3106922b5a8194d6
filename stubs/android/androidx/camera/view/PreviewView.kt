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

    /** Null until the view is laid out, as CameraX's is. */
    val viewPort: ViewPort?
        get() = if (width == 0 || height == 0) null else ViewPort(width, height, display?.rotation ?: 0)
}
