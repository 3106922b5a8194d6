package shared

import android.app.Activity
import android.content.ContextWrapper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.PrireRoActivity
import com.prirero.android.helpers.Themer

/** Adds a blank gap of 8dp at the end of the layout, tagged with [tag], between two child blocks. */
fun LinearLayout.addExtraSpacingBetweenChildren(tag: String) {
    val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
    addView(View(context).apply {
        this.tag = tag
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    })
}

/** Gives the text view the app's default text look: no theme style of its own, the default typeface. */
fun TextView.applyDefaults() {
    Themer.applyTextView(null, this, NullNode.instance, null)
}

/** The app's activity that shows this view, or null when it is not shown in one. */
fun View.getClickedActivity(): PrireRoActivity? {
    var current = context
    while (current is ContextWrapper) {
        if (current is Activity) return current as? PrireRoActivity
        current = current.baseContext
    }
    return null
}
