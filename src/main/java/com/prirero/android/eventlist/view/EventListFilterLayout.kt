/*
 * Builds a horizontal row of themed filter buttons for the event list, with one TextView per
 * filter type, and keeps exactly one of them selected. Construction runs setUp, which creates the
 * buttons, hides the TESTING one, selects ALL and sets the padding. A click listener shared by all
 * buttons then moves the selection and notifies an optional OnFilterSelectedListener. Each
 * button's text color and background are state lists keyed on the selected state, so flipping
 * isSelected in updateSelection is all it takes to restyle them. A nested Runnable, unrelated to
 * the buttons, posts a context task to the main thread after a delay.
 */
package com.prirero.android.eventlist.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.profileinstaller.ProfileInstallerInitializer

import com.samsara.beyond23.R
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.EventTheme

import java.util.Random

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import o.ServiceLocator

class EventListFilterLayout : LinearLayout {
    interface OnFilterSelectedListener {
        fun onFilterSelected(filter: FilterType)
    }

    /**
     * Null only until setUp assigns ALL; updateSelection compares it by equality against each
     * button's tag.
     */
    private var selectedFilter: FilterType? = null
    /**
     * Filled by loadFilterButtons in creation order; updateSelection dereferences it with !!, so
     * it must not run before the buttons are loaded.
     */
    private var filterButtons: ArrayList<TextView>? = null
    /**
     * A single instance is shared by every button and tells them apart by their tag, not by the
     * view's identity.
     */
    private var clickListener: FilterClickListener = FilterClickListener()

    /**
     * Optional; when it is null, clicks still move the selection but nothing is notified.
     */
    private var listener: OnFilterSelectedListener? = null

    constructor(context: Context) : super(context) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUp()
    }

    fun setListener(listener: OnFilterSelectedListener?) {
        this.listener = listener
    }

    /**
     * Order matters here: the buttons must exist before the TESTING lookup and before
     * updateSelection, which would throw on the still-null list.
     */
    private fun setUp() {
        clickListener = FilterClickListener()
        val theme = ThemeHelper.getInstance().currentTheme()
        loadFilterButtons(theme)

        // findViewWithTag matches by tag equality, so this finds the button created for TESTING;
        // GONE also removes its space and right margin from the row.
        val filterTesting = findViewWithTag<View>(FilterType.TESTING)
        filterTesting?.let {
            it.visibility = GONE
        }

        // Assigns the default filter first, so its button starts out selected.
        selectedFilter = FilterType.ALL
        updateSelection()

        gravity = Gravity.CENTER_VERTICAL
        // 16 dp is converted with the system display density, e.g. 40 px at density 2.5, and only
        // the left padding is set.
        val leftPadding = (16 * Resources.getSystem().displayMetrics.density).toInt()
        setPadding(leftPadding, 0, 0, 0)
    }

    private fun loadFilterButtons(theme: EventTheme) {
        filterButtons = ArrayList()

        // Each button is appended with addView, so the order of these calls fixes the
        // left-to-right order in the row.
        createFilterButton(FilterType.ALL, "eventslist.filters.all", theme)
        createFilterButton(FilterType.TESTING, "eventslist.filters.testing", theme)
        createFilterButton(FilterType.ONGOING, "eventslist.filters.ongoing", theme)
        createFilterButton(FilterType.FUTURE, "eventslist.filters.future", theme)
        createFilterButton(FilterType.PAST, "eventslist.filters.past", theme)
    }

    private fun createFilterButton(type: FilterType, labelKey: String, theme: EventTheme) {
        val textView = TextView(context)
        textView.isAllCaps = false
        // The translated label doubles as the content description, so screen readers announce the
        // same text.
        val text = ServiceLocator.translations().translate(labelKey) as CharSequence?
        textView.text = text
        textView.contentDescription = text
        // The tag carries the filter type, and both the click listener and the TESTING lookup
        // depend on it.
        textView.tag = type
        textView.setOnClickListener(clickListener)

        // The selected text color comes from the theme path button.title.font_color, with white
        // passed to parseColor as the fallback.
        val textSelectedColor = theme.activationScreens.path("button").path("title").path("font_color").asText()
        val textColor = ThemeHelper.getInstance().parseColor(textSelectedColor, Color.WHITE)
        val textColorList = intArrayOf(textColor, ContextCompat.getColor(context, R.color.meeting_status_maybe))
        // ColorStateList uses the first state set that matches and an empty set matches every
        // state, so the selected entry must stay first; unselected buttons get the
        // meeting_status_maybe color.
        val stateList = Array(2) { intArrayOf() }
        stateList[0] = intArrayOf(android.R.attr.state_selected)
        stateList[1] = intArrayOf()
        val colorStateList = ColorStateList(stateList, textColorList)
        textView.setTextColor(colorStateList)

        val drawable = StateListDrawable()

        // The unselected background is the theme's selectableItemBackground; the TypedArray is
        // recycled once the drawable has been read from it.
        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
        val ta = context.obtainStyledAttributes(attrs)
        val defaultBackground = ta.getDrawable(0)
        ta.recycle()

        val bgSelectedDefaultColor = ContextCompat.getColor(context, R.color.screens_accent_default)
        val bgSelectedColor = ThemeHelper.getInstance().parseColor(theme.activationScreens.path("button")
            .path("background_color").asText(), bgSelectedDefaultColor)
        // The selected background is a drawable resource tinted with SRC_ATOP by the theme's
        // button background_color, or by screens_accent_default as the fallback, so the color
        // fills the shape while keeping its alpha.
        val background = context.resources.getDrawable(R.drawable.background_event_list_filter_button_selected)
        background.setColorFilter(bgSelectedColor, PorterDuff.Mode.SRC_ATOP)

        // As with the color list, the selected state goes in before the wildcard because
        // StateListDrawable also uses the first match; the 200 ms exit fade softens the change
        // when the selection moves.
        drawable.addState(intArrayOf(android.R.attr.state_selected), background)
        drawable.addState(StateSet.WILD_CARD, defaultBackground)
        drawable.setExitFadeDuration(200)
        textView.background = drawable
        textView.elevation = 0f
        ViewCompat.setElevation(textView, 0f)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Gives a 10 dp gap to the right of every button, including the last one.
        params.rightMargin = (10 * Resources.getSystem().displayMetrics.density).toInt()
        textView.layoutParams = params

        addView(textView)

        filterButtons!!.add(textView)
    }

    /**
     * Selects only the button whose tag equals selectedFilter; with a null filter, every button
     * would be cleared.
     */
    private fun updateSelection() {
        for (child in filterButtons!!) {
            child.isSelected = child.tag == selectedFilter
        }
    }

    enum class FilterType {
        ALL, TESTING, ONGOING, FUTURE, PAST
    }

    /**
     * Posts EventListViewModel.ContextRunnable for its context to the main looper; run
     * dereferences context with !!, so it must be built with a non-null context.
     */
    class DelayedTaskRunnable : Runnable {
        @JvmField
        var initializer: ProfileInstallerInitializer? = null

        @JvmField
        var context: Context? = null

        private constructor()

        constructor(initializer: ProfileInstallerInitializer?, context: Context?) {
            this.initializer = initializer
            this.context = context
        }

        override fun run() {
            val taskContext = context
            // On API 28 and later, an asynchronous Handler is used, whose messages are not held
            // back by synchronization barriers.
            val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler.createAsync(Looper.getMainLooper())
            } else {
                Handler(Looper.getMainLooper())
            }
            // Posts the task on the main thread after a randomized delay of five to six seconds.
            val delay = Random().nextInt(Math.max(1000, 1))
            handler.postDelayed(EventListViewModel.ContextRunnable(taskContext!!), (delay + 5000).toLong())
        }
    }

    /**
     * It is an inner class so it can read and write the layout's selectedFilter and listener.
     */
    private inner class FilterClickListener : OnClickListener {
        override fun onClick(v: View) {
            val filter = v.tag as FilterType
            // Clicking the filter that is already selected returns early, so the listener never
            // gets a repeat notification.
            if (selectedFilter == filter) {
                return
            }

            selectedFilter = filter
            // The selection is restyled before the listener is called, so the listener already
            // sees the new button states.
            updateSelection()
            listener?.onFilterSelected(filter)
        }
    }
}
