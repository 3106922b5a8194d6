package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the app's own toast (online_toast): holds the toast's message.
 */
class ToastContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
