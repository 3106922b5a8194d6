/*
 * Binds an in-app notification in three steps that must run in order: setAction stores the tap
 * action on the binder, setDuration copies the view, that action and the duration into a Builder,
 * and build adds the icon and style to make an InAppNotification. Its show works on the layout and
 * the BottomSheetBehavior that the view holds. It applies the style's colours and the icon, sets
 * the tap listener and a callback that detaches the layout once hidden, then expands the sheet and
 * may start a timed hide.
 */
package o

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.notification.inapp.data.InAppNotificationView

/**
 * Fills an in-app notification's view: the activity sets its texts, then the action that a tap
 * runs and how long it stays; the builder shows it with its icon and colours.
 */
class InAppNotificationBinder(private val view: InAppNotificationView) {

    val notificationView: ViewGroup = view.layout

    private var action: AppScriptInfo? = null

    fun setAction(action: AppScriptInfo?): InAppNotificationBinder {
        this.action = action
        return this
    }

    /**
     * The action is read at this moment, so a later setAction on this binder does not reach the
     * Builder returned here.
     */
    fun setDuration(durationMs: Long): Builder = Builder(view, action, durationMs)

    class Builder(
        private val view: InAppNotificationView,
        private val action: AppScriptInfo?,
        private val durationMs: Long
    ) {
        fun build(icon: Bitmap?, style: InAppNotificationStyle): InAppNotification =
            InAppNotification(view, action, durationMs, icon, style)
    }

    class InAppNotification internal constructor(
        private val view: InAppNotificationView,
        private val action: AppScriptInfo?,
        private val durationMs: Long,
        private val icon: Bitmap?,
        private val style: InAppNotificationStyle
    ) {
        /**
         * Slides the notification in; it hides and leaves the layer after its duration (when one
         * is given) or when swiped away. A tap runs the action and hides it.
         */
        fun show() {
            val layout = view.layout
            val behavior = view.behavior
            // parseColor gives null for a null, empty or malformed colour string, so any style
            // colour that fails leaves the layout's own colour in place.
            parseColor(style.backgroundColor)?.let { layout.setBackgroundColor(it) }
            parseColor(style.contentColor)?.let { color ->
                layout.findViewWithTag<TextView>("inAppNotificationTitleTag")?.setTextColor(color)
                layout.findViewWithTag<TextView>("inAppNotificationSubtitleTag")?.setTextColor(color)
            }
            val iconView = layout.findViewWithTag<ImageView>("inAppNotificationIconTag")
            // A layout without the icon tag keeps no icon view to change; with one, a missing
            // bitmap hides the view with GONE, so it takes no space.
            if (iconView != null) {
                if (icon != null) {
                    iconView.setImageBitmap(icon)
                    parseColor(style.iconColor)?.let { iconView.setColorFilter(it) }
                    iconView.visibility = View.VISIBLE
                } else {
                    iconView.visibility = View.GONE
                }
            }
            layout.setOnClickListener {
                action?.let { NotificationHelper.executeScript(it, null, null) }
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The tap, the timer and a swipe all end in STATE_HIDDEN, so this one callback
                    // removes the layout from whatever parent holds it.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        (layout.parent as? ViewGroup)?.removeView(layout)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            // Posted to the layout's message queue, so the expansion runs after the work of show
            // has finished rather than inside it.
            layout.post { behavior.state = BottomSheetBehavior.STATE_EXPANDED }
            // A duration of 0 or less keeps the notification until it is tapped or swiped away;
            // for example, 5000 hides it five seconds after show.
            if (durationMs > 0) {
                Handler(Looper.getMainLooper()).postDelayed({
                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                }, durationMs)
            }
        }

        private fun parseColor(color: String?): Int? =
            try {
                if (color.isNullOrEmpty()) null else Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                null
            }
    }
}
