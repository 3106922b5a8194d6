/*
 * Shows the agenda filter screen. It copies the filter categories passed in the arguments, then
 * renders list-mode categories as switches, a divider, and tag-mode categories as toggle views in
 * a collapsible wrap layout, each followed by its own divider. Every toggle writes straight into
 * its option's isSelected flag and then recomputes whether Clear all is visible. Apply and Clear
 * all both push the current categories into the previous back stack entry's saved state, and Apply
 * then navigates up. Analytics events for apply, clear and close are sent only when a list id
 * argument is present.
 */
package com.prirero.android.fragments.agenda

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.navigation.fragment.NavHostFragment

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.flexbox.FlexboxLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.appcompat.widget.SwitchCompat
import com.samsara.beyond23.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.agenda.FilterCategory.FilterOption
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.utils.analytics.events.AgendaFiltersClearEvent
import com.prirero.android.utils.analytics.events.AgendaFiltersCloseEvent

import java.util.ArrayList

import app.AnalyticsTracker
import o.EventType
import o.ServiceLocator
import shared.ErrorLogger

/**
 * Lifecycle order matters: onCreateView builds the rows and listeners before onViewCreated sets
 * the title and the contrast styling. onDestroyView then detaches the tag rows' layout listeners.
 */
class AgendaFiltersFragment : CoreFragment() {

    /**
     * Holds only the most recently built category holder; filterCategoryHolders keeps all of them
     * so removeListeners can reach each one.
     */
    private var filterCategoryHolder: BaseFilterCategoryViewHolder<*>? = null
    private lateinit var clearAll: TextView
    /**
     * Result of the last showOrHideClearAll pass: true when at least one option in any category is
     * selected.
     */
    private var isAnyFilterSelected: Boolean = false
    /**
     * Set by the Apply click before navigating up, so the onStop that follows skips the plain
     * close event; onStop resets it to false.
     */
    private var filtersApplied: Boolean = false
    private val filterCategoryHolders = arrayListOf<BaseFilterCategoryViewHolder<*>>()
    private lateinit var applyFiltersButton: Button
    /**
     * Working copies of the categories. Option toggles, Clear all and the analytics payload all
     * read and write these objects, and this list is what gets handed back to the previous screen.
     */
    private var filterCategories: ArrayList<FilterCategory> = arrayListOf()
    private lateinit var layout: LinearLayout

    private val contrastModeHelper = ServiceLocator.contrastModeHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasToolbar = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The increment and decrement bracket the whole synchronous view construction below.
        ServiceLocator.defaultIdlingResource().increment()
        val view: View = inflateFragmentView(inflater, container, R.layout.agenda_filters_fragment) as ViewGroup
        layout = view.findViewById<LinearLayout>(R.id.filtersList)!!

        // Order is required: initViews assigns the lateinit clearAll and applyFiltersButton that
        // initListeners uses, and initFilters loads and renders the categories. showOrHideClearAll
        // needs both the button and the loaded categories.
        initViews(view)
        initListeners()
        initFilters()
        showOrHideClearAll()

        ServiceLocator.defaultIdlingResource().decrement()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(ServiceLocator.translations().translate(I18N_FILTER_TITLE))
        // styleUIForContrastMode calls requireView, so it can only run here, after onCreateView
        // has returned the view.
        styleUIForContrastMode()
    }

    private fun initViews(view: View) {
        clearAll = view.findViewById<TextView>(R.id.agenda_filters_clear_all)!!.apply {
            text = ServiceLocator.translations().translate(I18N_FILTER_CLEAR_ALL)
        }

        applyFiltersButton = view.findViewById<Button>(R.id.agenda_filters_apply)!!.apply {
            text = ServiceLocator.translations().translate(I18N_FILTER_APPLY)
            setTextColor(ThemeHelper.getInstance().navigationBarTitleColor())
            val themeHelper = ThemeHelper.getInstance()
            // Tints the button with the theme's navigation_bar.background_color string, passing
            // Color.WHITE as the default to parseColor.
            backgroundTintList = ColorStateList.valueOf(
                themeHelper
                    .parseColor(
                        themeHelper.currentTheme().default
                            .path("navigation_bar")
                            .path("background_color")
                            .asText(),
                        Color.WHITE
                    )
            )
        }
    }

    private fun initListeners() {

        // Resets selections in both the model and the views, and pushes the cleared list back to
        // the previous screen at once without closing this one. It then hides itself and sends the
        // clear event.
        clearAll.setOnClickListener {
            clearAll()
            updateAgendaFilters()
            hideClearAllButton()
            trackClearFilters()
        }

        // filtersApplied must be true before closeFragment, because navigating up stops this
        // fragment and onStop checks the flag before reporting a plain close.
        applyFiltersButton.setOnClickListener {
            updateAgendaFilters()
            filtersApplied = true
            closeFragment()
            trackApplyFilters()
        }
    }

    private fun trackApplyFilters() {
        // Tracks only when a list id is in the arguments; the id is then read as a string with an
        // empty default.
        if (arguments != null && requireArguments().getSerializable(
                FILTERS_LIST_ID_ARG
            ) != null
        ) {

            val mapper = ObjectMapper()
            val prettyWriter = mapper.writer().withDefaultPrettyPrinter()
            try {
                // Flattens the options of all categories into one sequence; for example,
                // categories with options [A, B] and [C] give A, B, C.
                val filterOptions = filterCategories
                    .asSequence()
                    .map { category -> category.options }
                    .flatten()

                // Keeps only selected options and maps each to a label/value map. Two selected
                // options therefore serialize to a pretty-printed JSON array of two objects with
                // label and value keys.
                val filters = filterOptions.filter(FilterCategory.FilterOption::isSelected)
                    .map { option -> mapOf("label" to option.label, "value" to option.value) }
                    .toList()

                val jsonString: String = prettyWriter.writeValueAsString(filters)
                val tracker = AnalyticsTracker.instance()
                val event = AgendaFiltersCloseEvent(
                    listId = requireArguments().getString(FILTERS_LIST_ID_ARG, ""),
                    applyFilters = true,
                    filters = jsonString
                )
                if (AnalyticsTracker.isValidEvent(event)) {
                    tracker.track(event)
                }
            } catch (e: JsonProcessingException) {
                // On a serialization failure the exception is logged and no event is sent.
                ErrorLogger.logException(e)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Skips tracking during configuration changes such as rotation, and when Apply has already
        // tracked the close. The activity null check guards the requireActivity call.
        if (activity != null && !requireActivity().isChangingConfigurations && !filtersApplied) {
            trackCloseFilters()
        }
        // Reset on every stop, so a later stop of this same instance reports a close again unless
        // Apply is pressed once more.
        filtersApplied = false
    }

    private fun trackCloseFilters() {
        if (arguments != null && requireArguments().getSerializable(FILTERS_LIST_ID_ARG) != null) {
            val tracker = AnalyticsTracker.instance()
            val event = AgendaFiltersCloseEvent(
                listId = requireArguments().getString(FILTERS_LIST_ID_ARG, ""),
                applyFilters = false,
                filters = null
            )
            if (AnalyticsTracker.isValidEvent(event)) {
                tracker.track(event)
            }
        }
    }

    private fun clearAll() {
        // First clears every option's isSelected in the model, skipping categories whose options
        // are null or empty.
        if (!filterCategories.isEmpty()) {
            filterCategories.forEach {
                if (it.options != null && it.options.isNotEmpty()) {
                    it.options.forEach { option ->
                        option.isSelected = false
                    }
                }
            }

            // Then walks every row of the filter list. Divider rows have no options view, so
            // findViewById returns null and they are skipped.
            for (i in 0 until layout.childCount) {
                val optionsLayout = layout.getChildAt(i)?.findViewById<ViewGroup>(R.id.options)
                optionsLayout?.let {
                    for (j in 0 until it.childCount) {
                        val optionView = it.getChildAt(j)
                        // Switch rows are Checkable, and unchecking a checked one also fires the
                        // checked-change listener set in ListFilterCategoryViewHolder.addOptions.
                        // Views that are not Checkable have their selected state cleared instead.
                        if (optionView is Checkable) {
                            optionView.isChecked = false
                        } else {
                            optionView.isSelected = false
                        }
                    }
                }
            }
        }
    }

    private fun initFilters() {
        getFiltersData()
        // After any existing children are removed, the rows are appended in order: list rows, one
        // divider, then the tag rows. Since each tag row is followed by a divider, the list always
        // ends with a divider.
        layout.removeAllViews()
        addListModeFilters()
        addHorizontalLine()
        addTagsModeFilters()
    }

    private fun getFiltersData() {
        // Adds copy() of each argument category to filterCategories; nothing is added when the
        // argument is missing or null.
        if (arguments != null && requireArguments().getSerializable(FILTERS_CATEGORY_ARG) != null) {
            val filters: ArrayList<FilterCategory>? =
                requireArguments().getSerializable(FILTERS_CATEGORY_ARG) as ArrayList<FilterCategory>?

            filters?.forEach {
                filterCategories.add(it.copy())
            }
        }
    }

    private fun addListModeFilters() {
        val layoutInflater = LayoutInflater.from(context)
        filterCategories
            .asSequence()
            .filter { it.mode == FilterCategory.FilterCategoryMode.List }
            .forEach { category ->
                if (category.options != null && category.options.isNotEmpty()) {
                    filterCategoryHolder = ListFilterCategoryViewHolder(
                        layoutInflater.inflate(
                            R.layout.row_agenda_filter_category_list,
                            layout,
                            false
                        )
                    )
                    (filterCategoryHolder as ListFilterCategoryViewHolder).apply {
                        // List categories hide their header, so their title is not shown.
                        headerLayout.visibility = View.GONE
                        addOptions(category.options)
                        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                            title.setTextColor(
                                contrastModeHelper.resolveColor(
                                    ContrastModeColor.Foreground1,
                                    Color.WHITE
                                )
                            )
                        }
                    }
                    // The holder is added to the layout and also recorded so removeListeners can
                    // reach it later.
                    layout.addView(filterCategoryHolder!!.itemView)
                    filterCategoryHolders.add(filterCategoryHolder!!)
                }
            }
    }

    private fun addTagsModeFilters() {
        val layoutInflater = LayoutInflater.from(context)
        filterCategories
            .asSequence()
            .filter { it.mode == FilterCategory.FilterCategoryMode.Tags }
            .forEach { category ->
                if (category.options != null && category.options.isNotEmpty()) {
                    filterCategoryHolder = TagsFilterCategoryViewHolder(
                        layoutInflater.inflate(
                            R.layout.row_agenda_filter_category_tags,
                            layout,
                            false
                        )
                    )
                    (filterCategoryHolder as TagsFilterCategoryViewHolder).apply {
                        // Tag categories show a header with the category label above their tags.
                        headerLayout.visibility = View.VISIBLE
                        title.text = category.label
                        addOptions(category.options)
                        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                            title.setTextColor(
                                contrastModeHelper.resolveColor(
                                    ContrastModeColor.Foreground1,
                                    Color.WHITE
                                )
                            )
                        }
                    }
                    layout.addView(filterCategoryHolder!!.itemView)
                    filterCategoryHolders.add(filterCategoryHolder!!)
                    addHorizontalLine()
                }
            }
    }

    private fun addHorizontalLine() {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.horizontal_line, layout, false)
        layout.addView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the tag rows' global layout listeners from the view tree observers and empties
        // the holder list.
        removeListeners()
    }

    private fun removeListeners() {
        filterCategoryHolders.forEach { it.removeListeners() }
        filterCategoryHolders.clear()
        filterCategoryHolder = null
    }

    /**
     * Every row layout must contain the title, options and headerLayout ids; the !! lookups in
     * init throw when one is missing. VG is the type of the options container: LinearLayout for
     * switch rows, FlexboxLayout for tag rows.
     */
    private abstract class BaseFilterCategoryViewHolder<VG : ViewGroup>(var itemView: View) {

        abstract fun removeListeners()
        abstract fun addOptions(options: List<FilterOption>)
        var title: TextView
        var optionsLayout: VG
        var headerLayout: RelativeLayout

        init {
            title = itemView.findViewById<TextView>(R.id.title)!!
            optionsLayout = itemView.findViewById<VG>(R.id.options)!!
            headerLayout = itemView.findViewById<RelativeLayout>(R.id.headerLayout)!!
        }
    }

    private inner class ListFilterCategoryViewHolder(view: View) :
        BaseFilterCategoryViewHolder<LinearLayout>(view) {

        /**
         * Thumb colors per checked state: Color.WHITE when unchecked, the theme primary color when
         * checked. ColorStateList uses the first state set that matches.
         */
        private var switchThumbColors: ColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                Color.WHITE,
                Themer.primaryColor()!!
            )
        )

        /**
         * When checked, the track uses the primary color with its alpha set to 138 out of 255.
         */
        private var switchTrackColors: ColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                0xFF9B9B9B.toInt(),
                ColorUtils.setAlphaComponent(Themer.primaryColor()!!, 138)
            )
        )

        /**
         * Each option becomes one SwitchCompat row. Its label also serves as its content
         * description, and its initial state comes from option.isSelected.
         */
        override fun addOptions(options: List<FilterOption>) {
            val layoutInflater = LayoutInflater.from(context)
            options.forEach { option ->
                (layoutInflater.inflate(
                    R.layout.row_agenda_filter_item,
                    layout,
                    false
                ) as SwitchCompat).apply {
                    thumbTintList = switchThumbColors
                    trackTintList = switchTrackColors
                    text = option.label
                    if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                        setTextColor(
                            contrastModeHelper.resolveColor(
                                ContrastModeColor.Foreground1,
                                Color.WHITE
                            )
                        )
                    }
                    contentDescription = option.label
                    // The checked state is set before the listener is attached, so restoring the
                    // initial state touches neither the model nor Clear all.
                    isChecked = option.isSelected

                    setOnCheckedChangeListener { _, isChecked ->
                        this@apply.isChecked = isChecked
                        option.isSelected = isChecked
                        showOrHideClearAll()
                    }

                    optionsLayout.addView(this)
                }
            }
        }

        override fun removeListeners() {
        }
    }

    private inner class TagsFilterCategoryViewHolder(view: View) :
        BaseFilterCategoryViewHolder<FlexboxLayout>(view) {

        private val VIEW_HEIGHT_THRESHOLD_DP = 75
        /**
         * Collapse threshold in pixels, derived from the system display density; for example, 75
         * dp at density 2.0 gives 150 px.
         */
        private var heightThresholdInPixel = (VIEW_HEIGHT_THRESHOLD_DP * Resources.getSystem().displayMetrics.density).toInt()
        /**
         * The container's full height, recorded when it was collapsed and restored by the Show all
         * click.
         */
        private var heightExpandedInPixel: Int = 0
        /**
         * Once true, the layout listener no longer collapses the container.
         */
        private var shouldExpand = false
        private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
        private lateinit var showMoreLabel: TextView

        /**
         * Runs after the base class init, so optionsLayout has already been found. initViews must
         * come before initListeners, because initListeners uses the lateinit showMoreLabel.
         */
        init {
            initViews(view)
            initListeners()
        }

        private fun initViews(view: View) {
            showMoreLabel = view.findViewById<TextView>(R.id.showMoreTextView)!!.apply {
                text = ServiceLocator.translations().translate(I18N_FILTER_SHOW_ALL)
                setTextColor(
                    if (ServiceLocator.contrastModeHelper().appearance != ContrastModeHelper.Appearance.Default) {
                        ServiceLocator.contrastModeHelper().resolveColor(
                            ContrastModeColor.Foreground1
                        )
                    } else {
                        Color.BLACK
                    }
                )
            }
        }

        private fun initListeners() {
            // The callback re-checks the container height after every layout pass of the view
            // tree.
            onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                collapseTagViewEventually()
            }

            optionsLayout.viewTreeObserver.addOnGlobalLayoutListener(
                onGlobalLayoutListener
            )

            showMoreLabel.setOnClickListener {
                shouldExpand = true
                updateTagViewContainerHeight(heightExpandedInPixel)
                hideExpandLabel()
            }
        }

        private fun showExpandLabel() {
            showMoreLabel.visibility = View.VISIBLE
        }

        private fun hideExpandLabel() {
            showMoreLabel.visibility = View.GONE
        }

        override fun removeListeners() {
            // The field is cleared before removal, so a second call does nothing.
            if (onGlobalLayoutListener != null) {
                val listener = onGlobalLayoutListener
                onGlobalLayoutListener = null
                (optionsLayout).viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }

        // Collapses the tags container to the threshold height once it grows beyond it, unless the user expanded it
        private fun collapseTagViewEventually() {
            // With a 150 px threshold, for example, a 400 px container records 400, shows Show all
            // and shrinks to 150. On the next pass 150 is not above 150, so the collapse does not
            // repeat. After Show all, shouldExpand keeps the container at 400.
            val currentHeight = optionsLayout.height
            if (currentHeight > heightThresholdInPixel && !shouldExpand) {
                heightExpandedInPixel = currentHeight
                showExpandLabel()
                updateTagViewContainerHeight(heightThresholdInPixel)
            }
        }

        private fun updateTagViewContainerHeight(height: Int) {
            // Assigns new LinearLayout params, so the margins must be set again each time: 16 dp
            // on the sides, 4 dp on top and 0 at the bottom, which is 32, 8, 32 and 0 px at
            // density 2.0.
            optionsLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            ).apply {
                setMargins(
                    (16 * Resources.getSystem().displayMetrics.density).toInt(),
                    (4 * Resources.getSystem().displayMetrics.density).toInt(),
                    (16 * Resources.getSystem().displayMetrics.density).toInt(),
                    (0 * Resources.getSystem().displayMetrics.density).toInt()
                )
            }
        }

        override fun addOptions(options: List<FilterOption>) {
            // 6 dp spacing converted with the context's display metrics, used as each tag's right
            // and bottom margin.
            val margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                context!!.resources.
                displayMetrics
            ).toInt()
            val defaultColor = ContextCompat.getColor(requireContext(), R.color.gray_profile)

            // Unselected tag text uses gray_profile, or in contrast mode the Foreground1 color
            // with gray_profile passed as its default.
            val textColor: Int =
                if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    contrastModeHelper.resolveColor(
                        ContrastModeColor.Foreground1,
                        defaultColor
                    )
                } else {
                    defaultColor
                }

            options.forEach { option ->
                (optionsLayout).addView(
                    EventType(requireContext()).apply {
                        layoutParams = FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(0, 0, margin, margin)
                        }
                        val themeHelper = ThemeHelper.getInstance()
                        setText(option.label.orEmpty())
                        setDefaultTextColor(textColor)
                        setSelectedTextColor(
                            themeHelper.parseColor(
                                option.fontColor,
                                defaultColor
                            )
                        )
                        setColor(
                            themeHelper.parseColor(
                                option.backgroundColor,
                                Themer.primaryColor()!!
                            )
                        )
                        // The initial state is set before the click listener is attached, so
                        // setting it changes nothing in the model.
                        isChecked = option.isSelected
                        // Each click flips the option's isSelected, mirrors the new value on the
                        // view and recomputes Clear all.
                        setOnClickListener {
                            option.isSelected = !option.isSelected
                            this.isChecked = option.isSelected
                            showOrHideClearAll()
                        }

                    }
                )
            }
        }
    }

    private fun styleUIForContrastMode() {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            // Only in non-default appearance does the scroll view get the Background3 contrast
            // color.
            Themer.applyView(requireView().findViewById<View>(R.id.agendaFiltersSV)!!, NullNode.instance, ContrastModeColor.Background3)
        }
    }

    // Hands the updated filters back to the previous back stack entry
    private fun updateAgendaFilters() {
        NavHostFragment.findNavController(this).previousBackStackEntry?.let {
            // The key is the same string as FILTERS_CATEGORY_ARG. When there is no previous back
            // stack entry, nothing is handed back.
            it.savedStateHandle.set("FiltersCategory", filterCategories)
        }
    }

    private fun trackClearFilters() {
        if (arguments != null && requireArguments().getSerializable(FILTERS_LIST_ID_ARG) != null) {
            val tracker = AnalyticsTracker.instance()
            val event = AgendaFiltersClearEvent(requireArguments().getString(FILTERS_LIST_ID_ARG, ""))
            if (AnalyticsTracker.isValidEvent(event)) {
                tracker.track(event)
            }
        }
    }

    private fun showOrHideClearAll() {
        // Flattens every category's options; with no categories the list is empty, so the button
        // ends up hidden.
        val filterOptions = filterCategories
            .asSequence()
            .map { category -> category.options }
            .flatten()
            .toList()

        isAnyFilterSelected = filterOptions
            .asSequence()
            .any(FilterCategory.FilterOption::isSelected)

        if (isAnyFilterSelected) showClearAllButton() else hideClearAllButton()
    }

    private fun showClearAllButton() {
        clearAll.visibility = View.VISIBLE
    }

    private fun hideClearAllButton() {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // it toggles.
        clearAll.visibility = View.INVISIBLE
    }

    private fun closeFragment() {
        NavHostFragment.findNavController(this).navigateUp()
    }


    companion object {

        /**
         * The same string is the savedStateHandle key written by updateAgendaFilters.
         */
        const val FILTERS_CATEGORY_ARG = "FiltersCategory"
        const val FILTERS_LIST_ID_ARG = "FiltersListId"
        /**
         * Translation keys passed to translations().translate for the title, Clear all, Apply and
         * Show all texts.
         */
        private const val I18N_FILTER_TITLE = "agenda_nav.filters.title"
        private const val I18N_FILTER_CLEAR_ALL = "agenda_nav.filters.clear_all"
        private const val I18N_FILTER_APPLY = "agenda_nav.filters.apply_filters"
        private const val I18N_FILTER_SHOW_ALL = "agenda_nav.filters.show_all"
    }
}
