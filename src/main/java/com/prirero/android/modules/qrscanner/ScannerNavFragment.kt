/*
 * Runs a scanner screen made of a camera child fragment, a tabbed ViewPager of scanner screens and
 * a bottom sheet that shows a scan result header plus an optional navigation fragment. State comes
 * from ScannerViewModel. Its viewInfo flow drives tab visibility, the title, the pager contents
 * and the sheet state, while bottomSheetData delivers results that rebuild the sheet. User actions
 * go back as events: a page change sends ScreenSelected, and sheet state changes or header and
 * close clicks send Expanded, Collapsed or Hidden. The binding, sheet behavior and block creator
 * exist only between onViewCreated and onDestroyView, and onDestroyView detaches the listeners
 * before it clears the binding.
 */
package com.prirero.android.modules.qrscanner

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.samsara.beyond23.R
import com.prirero.android.databinding.FragmentScannerNavBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import common.Collapsed
import shared.ErrorLogger
import common.Expanded
import common.FeatureToggles
import common.Hidden
import common.ScannerViewModel
import common.ScreenSelected
import common.createNavBundle
import o.MainApplication
import o.ServiceLocator

class ScannerNavFragment : NavFrg<ScannerNavDoc>(R.layout.fragment_scanner_nav) {

    /**
     * Scoped to this fragment and built from its arguments. The same instance is handed to the
     * camera, overlay and QR child fragments through withViewModel, so all of them report to one
     * place.
     */
    private val viewModel: ScannerViewModel by viewModels { ScannerViewModel.Factory(this, arguments) }

    private var _binding: FragmentScannerNavBinding? = null
    /**
     * Throws while _binding is null, which is before onViewCreated and after onDestroyView. Any
     * callback that reads it, such as onSlide, must be detached before _binding is cleared.
     */
    private val binding: FragmentScannerNavBinding
        get() = _binding!!
    private var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null
    private var cameraFragment: ScannerCameraFragment? = null
    private var adapter: ScannerPagerAdapter? = null
    /**
     * Holds the current header block so it can be unregistered from change notifications before it
     * is replaced and again when the view is destroyed.
     */
    private var blockCreator: BlockCreator<*, *, *>? = null

    override fun getViewName(): String = "scanner"

    override fun setTitle() {
        super.setTitle()
        setTitle(trHelper.translate(I18N_NAV_TITLE))
    }

    override fun onReloadTriggered() {
        // do nothing
    }

    /**
     * The camera fragment is added in a posted runnable, so the commit runs only after this method
     * has returned the view. The null check keeps a second camera from being added when the view
     * is recreated for the same fragment instance.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_scanner_nav)
        if (cameraFragment == null) {
            Handler(Looper.getMainLooper()).post {
                addCameraFragment()
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds to the subtree returned by contentView rather than to the root view passed in.
        _binding = FragmentScannerNavBinding.bind(contentView(view))

        with(binding) {
            if (!FeatureToggles.getInstance().isComposeDisabled()) {
                // Disposes the composition when the view tree's lifecycle is destroyed, so it
                // lives exactly as long as the fragment view.
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                composeView.setContent {
                    ScannerContent()
                }
            }

            initListeners(this)
            tabs.addOnTabSelectedListener(tabSelectedListener)
            // A ColorStateList uses the first state that matches. Selected tabs therefore get the
            // theme's navigation bar title color, and other enabled tabs get the second color.
            val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(android.R.attr.state_enabled))
            val colors = intArrayOf(
                themeHelper.parseColor(
                    themeHelper.currentTheme().default.path("navigation_bar").path("title").path("font_color").asText(), -1
                ),
                runCatching { Color.parseColor("") }.getOrDefault(Color.GRAY)
            )
            tabs.setTabTextColors(ColorStateList(states, colors))

            pager.addOnPageChangeListener(pageChangeListener)
            // Tab titles are taken from the pager adapter's getPageTitle once an adapter is set.
            tabs.setupWithViewPager(pager)

            bottomSheet.bottomSheetFrame.background = createBottomSheetBackground()

            // The sheet starts out hideable. Each scan result later sets this again.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet.bottomSheetNestedScrollView).apply {
                this.isHideable = true
                addBottomSheetCallback(bottomSheetCallback)
            }

            // launchWhenStarted pauses collection while the view lifecycle is below STARTED, so
            // results are not applied to a view that is not visible.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.bottomSheetData.collect { result ->
                    bottomSheetBehavior?.isHideable = result.isDismissable
                    binding.bottomSheet.closeSheetButton.isVisible = result.isDismissable

                    // openBottomSheet sets isHideable again based on whether the result has a nav,
                    // so that value, not isDismissable, is the one that stays. The close button
                    // still follows isDismissable.
                    openBottomSheet(result)
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Every emission updates the tabs, the title and the sheet state. Only the screens
                // list goes through distinctUntilChanged, so the pager adapter is rebuilt only
                // when that list actually changes.
                viewModel.viewInfo
                    .onEach { info ->
                        binding.tabs.isVisible = !info.isBlocked && info.screens.size > 1
                        // When there is no navTitle, the no-argument setTitle shows the translated
                        // I18N_NAV_TITLE.
                        info.navTitle?.let { setTitle(trHelper.translate(it)) } ?: setTitle()
                        handle(info.overlay)
                    }
                    .map { it.screens }
                    .distinctUntilChanged()
                    .onEach {
                        showViewPager(it)
                        binding.tabs.isVisible = it.size > 1
                    }
                    .launchIn(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before _binding is cleared, so no late onSlide or onStateChanged call can reach the
        // null binding.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        blockCreator?.unregisterFromChanges()
        with(binding) {
            bottomSheet.closeSheetButton.setOnClickListener(null)
            bottomSheet.header.setOnClickListener(null)
            pager.removeOnPageChangeListener(pageChangeListener)
            // Detaching the adapter drops the pager's hold on the adapter and its child fragments.
            pager.adapter = null
            tabs.removeOnTabSelectedListener(tabSelectedListener)
            tabs.setupWithViewPager(null)
        }

        _binding = null
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        // An unselected tab goes back to a plain white background. A selected tab gets a rounded
        // fill in the title color with a white border.
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.view?.setBackgroundColor(
                ResourcesCompat.getColor(requireContext().resources, R.color.whiteColor, null)
            )
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.view?.background = createRounderCornersDrawable(
                themeHelper.navigationBarTitleColor(),
                ResourcesCompat.getColor(requireContext().resources, R.color.whiteColor, null)
            )
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) = Unit

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

        // The position indexes the screens list of the adapter currently set on the pager.
        override fun onPageSelected(position: Int) {
            viewModel.onEvent(ScreenSelected(position))
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // The slide offset is 0 when collapsed and 1 when expanded, so the header fades out as the
        // nav fades in. For example, an offset of 0.25 gives the header alpha 0.75 and the nav
        // alpha 0.25.
        override fun onSlide(bottomSheet: View, newState: Float) {
            binding.bottomSheet.run {
                header.alpha = 1 - newState
                nav.alpha = newState
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    viewModel.onEvent(Expanded)
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    viewModel.onEvent(Collapsed)
                    return
                }
                // The nav fragment is removed by its tag before the view model is told the sheet
                // is hidden.
                BottomSheetBehavior.STATE_HIDDEN -> {
                    childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)?.let {
                        childFragmentManager.commit { remove(it) }
                    }
                    viewModel.onEvent(Hidden)
                }
            }
        }
    }

    private fun initListeners(binding: FragmentScannerNavBinding) {
        binding.bottomSheet.header.setOnClickListener {
            // A header tap asks for expansion only when the sheet is hideable, which
            // openBottomSheet allows only for results that have a nav.
            if (bottomSheetBehavior?.isHideable == true) viewModel.onEvent(Expanded)
        }
        // The button does not hide the sheet itself. The view model's overlay comes back through
        // viewInfo, and handle then changes the sheet state.
        binding.bottomSheet.closeSheetButton.setOnClickListener { viewModel.onEvent(Hidden) }
    }

    /**
     * Builds a new adapter on each call. Its child fragments are created lazily through that
     * adapter.
     */
    fun showViewPager(screens: List<ScannerScreen>) {
        adapter = ScannerPagerAdapter(screens, childFragmentManager)
        binding.run {
            pager.isVisible = true
            tabs.isVisible = screens.size > 1
            pager.adapter = adapter
        }
    }

    private fun addCameraFragment() {
        val frag = ScannerCameraFragment()
        frag.withViewModel(viewModel)
        childFragmentManager.commit {
            add(R.id.cameraContainer, frag)
        }
        cameraFragment = frag
    }

    /**
     * Clears any previous nav fragment, then rebuilds the header. The sheet can be hidden only
     * when the result carries a nav, and otherwise it stays pinned.
     */
    fun openBottomSheet(scanResult: ScanResult) {
        childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)?.let {
            childFragmentManager.commit { remove(it) }
        }
        addHeaderLayout(scanResult)
        scanResult.nav?.run {
            loadNavFragment(this)
            bottomSheetBehavior?.isHideable = true
        } ?: run {
            bottomSheetBehavior?.isHideable = false
        }
    }

    /**
     * The previous creator is unregistered and the header is cleared first, so only one header
     * block is listening for changes and shown at a time.
     */
    private fun addHeaderLayout(scanResult: ScanResult) {
        blockCreator?.unregisterFromChanges()
        binding.bottomSheet.header.removeAllViews()
        blockCreator = scanResult.headerCardBlock.newBlockCreator
            .createNewBlockView(binding.bottomSheet.header, 1)
            .registerReloadTriggers()
            .also { creator ->
                creator.loadLazyBlockData {
                    creator.setupBlockView().themeBlockView()
                }
                binding.bottomSheet.header.addView(creator.viewHolder.blockView)
            }
    }

    /**
     * Looks up the cached document for the path stored in nav. The !! throws if the path is not
     * cached. Entries from nav are added last, so they override cached keys: cached {a:1, b:2}
     * merged with nav {b:3} gives {a:1, b:3}.
     */
    private fun loadNavFragment(nav: HashMap<String, Any>) {
        val navPath = nav[""] as String
        val navItem = MainApplication.docCache.read()[navPath]!!
        val navAttrs = HashMap<String, Any>()
        navAttrs.putAll(navItem as Map<String, Any>)
        navAttrs.putAll(nav)
        displayNavFragment(navAttrs)
    }

    /**
     * Converts the merged map into a NavDoc with Jackson. If its fragment class is not a Fragment
     * subclass, nothing is shown. Errors from the conversion or the commit are logged, not thrown.
     */
    private fun displayNavFragment(navAttrs: Map<String, Any>) {
        try {
            val mapper = ObjectMapperFactory.getMapper()
            val type = object : TypeReference<NavDoc>() {}
            mapper.convertValue<NavDoc>(navAttrs, type).let { navDoc ->
                (navDoc.navDirectionsType.fragmentClass as? Class<out Fragment>)?.let { fragmentClass ->
                    childFragmentManager.commit {
                        // Uses the shared tag so that openBottomSheet and the hidden-state
                        // callback can later find and remove this fragment.
                        replace(
                            R.id.nav,
                            fragmentClass,
                            createNavBundle(navDoc, false, false, false),
                            BOTTOM_SHEET_FRAGMENT_TAG
                        )
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e, "Exception while adding nav to Scanner Bottom Sheet")
        }
    }

    /**
     * Animates the change to the tab bar's bottom margin. The margin is 106dp while the sheet is
     * collapsed or expanded and 42dp when it is hidden, so at density 2.0 it becomes 212px or
     * 84px.
     */
    private fun handle(overlay: BottomSheetVisibility) {
        TransitionManager.beginDelayedTransition(binding.tabs)
        binding.tabs.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            val margin = ((if (overlay in listOf(BottomSheetVisibility.COLLAPSED, BottomSheetVisibility.EXPANDED)) 106 else 42) *
                Resources.getSystem().displayMetrics.density).toInt()
            params.bottomMargin = margin
            layoutParams = params
        }
        // Setting the state fires bottomSheetCallback.onStateChanged, which sends the matching
        // event back to the view model.
        bottomSheetBehavior?.state = when (overlay) {
            BottomSheetVisibility.EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
            BottomSheetVisibility.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
            BottomSheetVisibility.HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * The radii are four x,y pairs of 8px, so all corners are rounded equally. The 3px border is
     * also in raw pixels, not dp.
     */
    private fun createRounderCornersDrawable(backgroundColor: Int, borderColor: Int): Drawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadii = floatArrayOf(8F, 8F, 8F, 8F, 8F, 8F, 8F, 8F)
        shape.setColor(backgroundColor)
        shape.setStroke(3, borderColor)
        return shape
    }

    /**
     * Rounds all corners by 16px. The background is white unless a non-default contrast appearance
     * is active, in which case Background3 from the contrast helper is used.
     */
    private fun createBottomSheetBackground(): Drawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadii = floatArrayOf(16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F)
        val color = with(ServiceLocator.contrastModeHelper()) {
            if (appearance != ContrastModeHelper.Appearance.Default) {
                getColor(ContrastModeColor.Background3)
            } else {
                Color.WHITE
            }
        }
        shape.setColor(color)
        return shape
    }

    /**
     * Maps each screen type to one fragment, created on first request and shared with the view
     * model. A new adapter from showViewPager therefore brings new instances.
     */
    inner class ScannerPagerAdapter(
        private val screens: List<ScannerScreen>,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {

        private val overlayFragment = lazy {
            ScannerOverlayFragment().apply { withViewModel(viewModel) }
        }

        private val qrFragment = lazy {
            ScannerQrFragment().apply { withViewModel(viewModel) }
        }

        override fun getItem(index: Int): Fragment = when (screens[index]) {
            ScannerScreen.Scan -> overlayFragment.value
            ScannerScreen.QR -> qrFragment.value
        }

        override fun getCount() = screens.size

        /**
         * Page titles are translated from each screen's navTitleKey and show up as the tab labels.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return trHelper.translate(screens[position].navTitleKey)
        }
    }

    companion object {
        /**
         * This single tag is used to add, find and remove the bottom sheet's nav fragment.
         */
        private const val BOTTOM_SHEET_FRAGMENT_TAG = "BOTTOM_SHEET_FRAGMENT_TAG"
        const val I18N_NAV_TITLE = "section_title.scan"
    }
}
