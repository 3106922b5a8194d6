package common

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** The scroll view of the blocks screen; rebuilding the blocks scrolls it back to the top. */
class ScrollerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    fun resetScroll() {
        scrollTo(0, 0)
    }
}
