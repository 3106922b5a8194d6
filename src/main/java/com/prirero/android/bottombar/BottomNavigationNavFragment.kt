/*
 * Binds the BottomNavigationView to a BottomNavigationViewModel whose store and factory are given
 * the activity. The view model's LiveData drive the bar: navItems rebuilds the menu,
 * itemStateUpdates refreshes the existing items, and badgeUpdates shows or removes numbers. The
 * shared tabSelections checks the tab of a screen opened from elsewhere. User selections go back
 * to the view model by tab title, reselections are broadcast locally, and the receiver
 * registration and tab reload run each time the view is created.
 */
package com.prirero.android.bottombar

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.PrireRoActivity
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.databinding.FragmentBottomNavBinding
import o.EspressoIdlingResource
import o.MenuItemUpdater

/**
 * The event's bottom bar (tag "bottom_navigation" in R.id.flBottomNavigation): one tab for each item
 * of the event's tab bar; a tap opens the tab's screen through [BottomNavigationViewModel.selectTab].
 */
class BottomNavigationNavFragment : Fragment() {

    /**
     * requireActivity is wrapped in lambdas, so it is not called while the fragment is
     * constructed, only when the view model is first used.
     */
    val viewModel: BottomNavigationViewModel by createViewModelLazy(
        BottomNavigationViewModel::class,
        BottomNavigationNavFragmentViewModelStore { requireActivity() },
        BottomNavigationNavFragmentViewModelFactory({ requireActivity() }, this)
    )

    val espressoIdlingResource = EspressoIdlingResource()

    /**
     * Nullable and cleared in onDestroyView, so the fragment holds no view binding once its view
     * is gone. displaySnackbar checks it for that reason.
     */
    private var binding: FragmentBottomNavBinding? = null

    /**
     * Valid only after onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomNavigationView: BottomNavigationView
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBottomNavBinding.inflate(inflater, container, false)
        this.binding = binding
        bottomNavigationView = binding.bottomNavigation
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener's Boolean result decides whether the tapped item is shown as selected, so
        // selectTab can accept or refuse the tap. Tabs are identified by title, not by position.
        bottomNavigationView.setOnItemSelectedListener { item ->
            viewModel.selectTab(item.title.toString())
        }
        bottomNavigationView.setOnItemReselectedListener { item -> onItemReselected(this, item) }

        // These observers use viewLifecycleOwner, so they stop with the view and are added again
        // when the view is recreated.
        viewModel.navItems.observe(viewLifecycleOwner) { items -> showItems(items) }
        viewModel.itemStateUpdates.observe(viewLifecycleOwner) { updateItems() }
        // Badges are placed by menu position, so they depend on the index-based ids that showItems
        // gives each item.
        viewModel.badgeUpdates.observe(viewLifecycleOwner) { event ->
            when (event.event) {
                BottomNavigationViewModel.BadgeEvent.Event.Show ->
                    bottomNavigationView.getOrCreateBadge(event.position).number = event.value
                BottomNavigationViewModel.BadgeEvent.Event.Remove ->
                    bottomNavigationView.removeBadge(event.position)
            }
        }

        // a tab opened by a link (presentnav with its _tab_id) is checked as a tapped one is
        BottomNavigationViewModel.tabSelections.observe(viewLifecycleOwner) { fragmentId ->
            // a tab opened before this bar's screen is no longer shown
            if (fragmentId != (requireActivity() as PrireRoActivity).navController.currentDestination?.id) return@observe
            // followTab maps the destination to a menu position. A null position, or one past the
            // items shown, checks nothing.
            val position = viewModel.followTab(fragmentId)
            if (position != null && position < bottomNavigationView.menu.size()) {
                bottomNavigationView.menu.getItem(position).isChecked = true
            }
        }

        viewModel.registerReceiver()
        viewModel.reloadTabs()
    }

    /**
     * Rebuilds the menu from scratch. Clearing it also drops the checked state, so the earlier
     * selection is restored at the end.
     */
    private fun showItems(items: List<BottomNavItem>) {
        val menu = bottomNavigationView.menu
        menu.clear()
        // Items beyond maxItemCount are left out, since BottomNavigationView throws when given
        // more. Each item's id and order equal its index.
        items.take(bottomNavigationView.maxItemCount).forEachIndexed { index, navItem ->
            val item = menu.add(0, index, index, navItem.title)
            MenuItemUpdater(navItem.drawable, this, navItem, item).run()
        }
        // after a reload the tab that was open stays selected
        val selected = viewModel.selectedTab
        // Example: a selectedTab of ("Agenda", 2) is checked again only if the rebuilt menu has at
        // least three items and the third is titled Agenda. If the order changed, this step checks
        // nothing.
        if (selected != null && selected.second < menu.size() && menu.getItem(selected.second).title == selected.first) {
            menu.getItem(selected.second).isChecked = true
        }
    }

    /**
     * Refreshes the existing items in place, without a rebuild, and passes MenuItemUpdater a null
     * drawable. Indices past the menu's size, such as items cut by maxItemCount, are skipped.
     */
    private fun updateItems() {
        val items = viewModel.navItems.value ?: return
        items.forEachIndexed { index, navItem ->
            if (index < bottomNavigationView.menu.size()) {
                MenuItemUpdater(null, this, navItem, bottomNavigationView.menu.getItem(index)).run()
            }
        }
    }

    /**
     * Shows the snackbar in the bar's own container. Before the view exists, or after it is
     * destroyed, the call does nothing.
     */
    fun displaySnackbar(
        message: CharSequence,
        duration: Int,
        callback: BaseTransientBottomBar.BaseCallback<Snackbar>?
    ) {
        val container = binding?.snackbarContainer ?: return
        val bar = Snackbar.make(container, message, duration)
        if (callback != null) {
            bar.addCallback(callback)
        }
        bar.show()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        // A tap on the open tab: its screen scrolls back to the top (ScrollableNavFragment)
        @JvmStatic
        fun onItemReselected(fragment: BottomNavigationNavFragment, item: MenuItem) {
            // The intent carries only its action string. Every receiver registered with
            // LocalBroadcastManager for that action within this process hears it.
            LocalBroadcastManager.getInstance(fragment.requireContext())
                .sendBroadcast(Intent("BottomNavigationNavFragment#TappedOnAlreadyActiveItem"))
        }
    }
}
