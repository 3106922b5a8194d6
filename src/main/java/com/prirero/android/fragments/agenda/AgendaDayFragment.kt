/*
 * Shows one agenda day as a paged list with a load-state footer, taking its first page, day info
 * and empty-state data from the parent fragment, which must implement AgendaProvider.
 * onViewCreated reads the day index and offline flag, binds the view, and registers one receiver
 * for three local broadcasts that refresh the adapter. subscribe then feeds the view model's
 * paging flow into the adapter. It watches load states to toggle the progress bar, to scroll once
 * to the current or next session, and to swap between the list and an empty-state image and label
 * on refresh errors.
 */
package com.prirero.android.fragments.agenda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.adapters.decoration.AgendaDividerDecoration
import com.prirero.android.adapters.decoration.findCurrentOrNextSessionId
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.FragmentAgendaListBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import common.LoadStateFooter
import o.ImageLoader
import o.MainApplication
import o.ServiceLocator
import shared.ErrorLogger

class AgendaDayFragment : CoreFragment(R.layout.fragment_agenda_list) {

    private var _binding: FragmentAgendaListBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    internal val binding get() = _binding!!

    /**
     * Must be assigned before viewModel is first read, because the view model factory captures it;
     * onViewCreated sets it before subscribe touches viewModel.
     */
    private lateinit var firstPage: Map<String, Any>
    /**
     * Kept on the fragment rather than the view, so it survives view recreation and is reused
     * instead of rebuilt.
     */
    lateinit var pagingAdapter: AgendaDayRecyclerAdapter
    private val contrastModeHelper = ServiceLocator.contrastModeHelper()
    private var agendaDayIndex: Int = -1
    private var isInOfflineMode = true

    /**
     * Lives on the fragment, not the view, so the auto-scroll happens once per fragment instance
     * even if the view is recreated or the data refreshed.
     */
    val listScrolled = AtomicBoolean(false)

    /**
     * The factory runs lazily on first access, reading firstPage and isInOfflineMode at that
     * moment, so both must already hold their final values.
     */
    private val viewModel by viewModels<AgendaDayViewModel> {
        val parentFragment = requireParentFragment() as AgendaProvider
        AgendaDayViewModel.Factory(parentFragment, firstPage, isInOfflineMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A saved state takes precedence over the arguments for both values.
        isInOfflineMode = savedInstanceState?.getBoolean(IS_IN_OFFLINE_MODE) ?: arguments!!.getBoolean(IS_IN_OFFLINE_MODE)
        agendaDayIndex = savedInstanceState?.getInt(KEY_AGENDA_DAY_INDEX) ?: arguments!!.getInt(KEY_AGENDA_DAY_INDEX)
        firstPage = (parentFragment!! as AgendaProvider).getFirstPage(agendaDayIndex)

        _binding = FragmentAgendaListBinding.bind(view)

        // Skipped when the view is recreated on the same fragment, so the existing adapter and its
        // loaded pages are reattached.
        if (!::pagingAdapter.isInitialized) {
            val dayInfo = ((parentFragment as? AgendaProvider)?.getSimpleDayInfo(agendaDayIndex) ?: "").toString()
            pagingAdapter = AgendaDayRecyclerAdapter(isInOfflineMode, dayInfo).apply {
                withLoadStateFooter(LoadStateFooter())
            }
        }

        binding.recyclerView.adapter = pagingAdapter
        binding.recyclerView.addItemDecoration(AgendaDividerDecoration(requireContext()))
        themeViews()

        // One receiver serves all three actions; the single unregisterReceiver call in
        // onDestroyView removes every registration.
        LocalBroadcastManager.getInstance(requireContext()).apply {
            registerReceiver(updateReceiver, IntentFilter("queryUpdated"))
            registerReceiver(updateReceiver, IntentFilter("rowsUpdated"))
            registerReceiver(updateReceiver, IntentFilter("slotUpdated"))
        }

        subscribe()
    }

    private fun subscribe() {
        val progressBar = binding.progressBar
        progressBar.isVisible = true
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // collectLatest drops work for an older PagingData as soon as a newer one arrives.
            viewModel.flow.collectLatest { data ->
                pagingAdapter.submitData(data)
            }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            pagingAdapter.loadStateFlow.collectLatest { loadState ->
                binding.progressBar.isVisible = loadState.refresh is LoadState.Loading

                // getAndSet lets only the first completed refresh scroll; later refreshes, such as
                // those from broadcasts, leave the position alone.
                if (loadState.refresh is LoadState.NotLoading &&
                        !listScrolled.getAndSet(true)
                ) {
                    val currentOrNextSessionId = findCurrentOrNextSessionId(pagingAdapter)

                    // Several rows may belong to the current or next session;
                    // the highest matching position is used as the scroll target
                    var firstEventPosition = 0
                    val currentList = pagingAdapter.snapshot().items
                    currentList.forEachIndexed { index, agendaItem ->
                        if (agendaItem.id == currentOrNextSessionId) {
                            // For items with ids [a, b, b, c] and target b, positions 1 and 2
                            // match and 2 wins; with no match the list stays at position 0.
                            firstEventPosition = firstEventPosition.coerceAtLeast(index)
                        }
                    }

                    // The collector can resume after the fragment detaches, when binding access
                    // would fail.
                    if (context != null) { // not a destroyed fragment
                        // bring the matching row to the top of the list
                        binding.recyclerView.scrollToPosition(firstEventPosition)
                        // add a little gap from the top of the screen here
                        val sideGapDp = 16
                        // Uses the system display density, e.g. 16 dp at density 2.625 gives 42
                        // px.
                        val sideGapPx = (sideGapDp * Resources.getSystem().displayMetrics.density).toInt()
                        binding.recyclerView.scrollBy(0, -sideGapPx)
                    }
                }

                // Only an error hides the list; loading and completed states both keep it visible.
                if (loadState.refresh is LoadState.Error) {
                    showNoData()
                } else {
                    hideNoData()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        (parentFragment as? AgendaNavFragment)?.let {
            // larger bottom padding while the filter chip is shown
            val bottomPaddingDp =
                    if (it.isFilterChipVisible) 80
                    else 8
            // Only the bottom padding is set, and left, top and right are reset to zero; at
            // density 2 this gives 160 px or 16 px.
            binding.recyclerView.setPadding(0, 0, 0, (bottomPaddingDp * Resources.getSystem().displayMetrics.density).toInt())
        }
    }

    override fun getViewName(): String = "agenda/calendar"

    override fun setTitle() {}

    private fun themeViews() {
        val themeDirectives = navThemeDirectives
        binding.noDataDescription.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        Themer.applyRecyclerView("list", binding.recyclerView, themeDirectives, ContrastModeColor.Background3)
        Themer.applyProgressBar("navigation_bar", binding.progressBar, themeDirectives)
    }

    internal fun showNoData() {
        // Returns when there is no parent; a parent that is not an AgendaProvider makes the cast
        // throw instead.
        val parentFragment = parentFragment as AgendaProvider? ?: return

        val emptyStateData = parentFragment.getEmptyStateData()
        val icon = emptyStateData.icon
        if (icon != null) {
            val iconUrl = try {
                // Absolute URLs and root paths are used as they are; a relative icon such as
                // img/empty.png becomes nodeUrl/img/empty.png. An empty icon makes icon[0] throw,
                // so the catch logs and returns before the label or list visibility change.
                if (icon.contains("://") || icon[0] == '/') icon else "${ServiceLocator.eventHolder().event.nodeUrl}/$icon"
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                return
            }
            ImageLoader.load(iconUrl, binding.noDataImage, object : ImageLoader.ImageLoadCallback() {
                override fun onLoadingFailed(e: Exception?) {
                    binding.noDataImage.isVisible = false
                }

                override fun onLoadingComplete(resource: Drawable?) {
                    binding.noDataImage.isVisible = true

                    val bitmap = resource?.toBitmap()
                    binding.noDataImage.setImageBitmap(bitmap)

                    // The tint is applied only in non-default contrast appearances; the default
                    // keeps the image's own colours.
                    if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                        ImageViewCompat.setImageTintList(binding.noDataImage,
                                ColorStateList.valueOf(contrastModeHelper.resolveColor(ContrastModeColor.Foreground2)))
                    }
                }
            })
        } else {
            binding.noDataImage.isVisible = false
        }

        val label = emptyStateData.label
        if (label != null && label.isNotEmpty()) {
            Themer.applyTextView(null, binding.noDataDescription, NullNode.instance, ContrastModeColor.Foreground1)
            binding.noDataDescription.isVisible = true
            // The label is read again from getEmptyStateData() and passed through the translations
            // service before display.
            binding.noDataDescription.text = ServiceLocator.translations().translate(parentFragment.getEmptyStateData().label)
        } else {
            binding.noDataDescription.isVisible = false
        }

        binding.recyclerView.isVisible = false
    }

    internal fun hideNoData() {
        binding.recyclerView.isVisible = true
        binding.noDataImage.isVisible = false
        binding.noDataDescription.isVisible = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Persisting both values lets a restored fragment rebuild without relying on its
        // arguments.
        outState.putInt(KEY_AGENDA_DAY_INDEX, agendaDayIndex)
        outState.putBoolean(IS_IN_OFFLINE_MODE, isInOfflineMode)
    }

    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            // An intent without an action is ignored.
            @Suppress("UNCHECKED_CAST") val data =
                intent.getSerializableExtra("data") as HashMap<String, Any>?

            val needReload = when (action) {
                "queryUpdated" -> true
                "rowsUpdated" -> data != null
                "slotUpdated" -> true
                else -> false
            }

            if (needReload) {
                // Triggers a new load through the paging source; the resulting load states still
                // drive the progress bar and the empty state.
                pagingAdapter.refresh()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // LocalBroadcastManager keeps one instance per application, so this unregisters the same
        // registrations made with requireContext.
        LocalBroadcastManager.getInstance(MainApplication.appContext()).unregisterReceiver(updateReceiver)

        // The adapter outlives the view, so it is detached before the binding is dropped.
        binding.recyclerView.adapter = null
        _binding = null
    }

    companion object {

        // two keys of one bundle: each its own name (both stood as "", so the flag overwrote the index)
        const val KEY_AGENDA_DAY_INDEX = "agenda_day_index"
        const val IS_IN_OFFLINE_MODE = "is_in_offline_mode"

        @JvmStatic
        fun newInstance(dayIndex: Int, isInOfflineMode: Boolean) = AgendaDayFragment().apply {
            // These keys are what onViewCreated reads when there is no saved state.
            arguments = bundleOf(
                    KEY_AGENDA_DAY_INDEX to dayIndex,
                    IS_IN_OFFLINE_MODE to isInOfflineMode,
                    // a page inside the agenda, whose toolbar it shares: bound as its own layout
                    "with_toolbar" to false
            )
        }
    }
}
