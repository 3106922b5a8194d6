package common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the launcher activity's layout: the screens, the in-app notification layer and the
 * watermark stacked over each other.
 */
class PrireroRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
