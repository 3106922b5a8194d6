/*
 * Drives the loading screen of a fragment: it binds the views, shows translated loading text,
 * loads a device-specific background image and styles the loading widgets from the theme's
 * instantiation_nav section. Construction sets the text, starts the background load and applies
 * the theme; the callback passed to the background load applies the theme again and shows the
 * horizontal progress bar, but only while the fragment still has an activity. The loading view's
 * top margin is derived from the display height. A single-thread scheduled executor is exposed for
 * callers to schedule work on.
 */
package o

import android.graphics.Point
import android.view.Display
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.Themer
import common.AppContext
import common.ProgressIndicator
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

open class SplashScreenView(fragment: CoreFragment, view: View) : FragmentViewBase(fragment, view) {
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Requires the fragment to be attached when the view is built; a null activity throws here.
     */
    private val display: Display = fragment.activity!!.windowManager.defaultDisplay

    lateinit var holder: Holder

    init {
        if (!::holder.isInitialized) {
            holder = Holder(view!!)
        }
        // The label starts with the translated general.loading_data text; setLoadingText can
        // replace it later.
        holder.textLoading.text = ServiceLocator.translations().translate("general.loading_data")
        loadBackground()
        // applyTheme runs here and again from the background callback, so each step in it is
        // written to be repeatable.
        applyTheme()
    }

    fun showProgress() {
        holder.horizontalProgress.visibility = View.VISIBLE
    }

    fun refresh() {
        loadBackground()
    }

    fun applyTheme() {
        val nav = themeHelper.currentTheme().json.path("instantiation_nav")
        holder.splash.setAlreadyRendered(false)
        Themer.applyTextView("title", holder.textLoading, nav, null)
        Themer.applyProgress("progress_view", holder.horizontalProgress, nav)
        Themer.applyView("loading_view", holder.loadingView, nav, null)
        Themer.applyProgressBar("activity_indicator", holder.progressLoading, nav)
        // The top margin is computed from the display height before the loading view is made
        // visible.
        sizeLoadingView()
        holder.loadingView.visibility = View.VISIBLE
    }

    private fun loadBackground() {
        val provider = AppContext.instance
        holder.splash.setTag(com.samsara.beyond23.R.id.animate_image, 200)
        val helper = themeHelper
        val splash = holder.splash
        // Tablet or phone decides which background asset is requested from the theme helper.
        val img = if (provider.isTablet) "background_tablet.png" else "background_phone.png"
        // The callback can run after the fragment has lost its activity; it then returns before
        // touching the theme or views.
        helper.applyBackgroundImage(img, null, splash, helper.theme, Runnable {if(fragment.activity == null) return@Runnable
            applyTheme()
            holder.horizontalProgress.visibility = View.VISIBLE
        })
    }

    private fun sizeLoadingView() {
        val nav = themeHelper.currentTheme().json.path("instantiation_nav")
        val size = Point()
        // getSize fills the point with the display's width and height in pixels; only the height
        // is passed, as the reference for the top margin.
        display.getSize(size)
        Themer.applyTopMargin("loading_view", holder.loadingView, nav, size.y)
    }

    fun setLoadingText(s: String) {
        holder.textLoading.text = s
    }

    /**
     * requireViewById throws IllegalArgumentException for an id missing from the layout, so a
     * layout lacking any of these views fails when the holder is built.
     */
    inner class Holder(
            view: View
    ) : FragmentViewBase.ViewHolder(view) {
        val loadingView: LinearLayout = view.requireViewById(com.samsara.beyond23.R.id.loading_view)
        val splash: AutoFitImageView = view.requireViewById(com.samsara.beyond23.R.id.splash)
        val sponsors: ImageView = view.requireViewById(com.samsara.beyond23.R.id.sponsors)
        val progressLoading: ProgressBar = view.requireViewById(com.samsara.beyond23.R.id.progress_loading)
        val textLoading: TextView = view.requireViewById(com.samsara.beyond23.R.id.text_loading)
        val horizontalProgress: ProgressIndicator = view.requireViewById(com.samsara.beyond23.R.id.activation_horizontal_progress)
    }
}
