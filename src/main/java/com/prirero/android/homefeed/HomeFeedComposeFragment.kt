package com.prirero.android.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.compose.rememberImagePainter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * The home feed screen of a blocks list nav doc (the Compose form): the nav's header (its image,
 * and a toolbar with its title and, on a searchable nav, a search field) over its data source's
 * blocks, in a pull-to-refresh list; the header's image collapses as the list scrolls, and a nav
 * with a write-a-post script shows the write-a-post button.
 */
open class HomeFeedComposeFragment : NavFragment<NavDoc, Any>() {

    /** The blocks' views, in the data source's order; the fragment fills it as each answer comes. */
    private var blocksColumn: LinearLayout? = null

    private var refreshing by mutableStateOf(false)

    /** The creators of the shown blocks, so that their reload receivers go with the view. */
    private val blockCreators = ArrayList<BlockCreator<*, *, *>>()

    /** The feed's search and its buttons' scripts. */
    val viewModel: HomeFeedViewModel by lazy { ViewModelProvider(this).get(HomeFeedViewModel::class.java) }

    /** What the header's pieces share: the typed query and the write-a-post script of the nav. */
    class BlocksListStateHolder(navDoc: NavDoc?) {
        val query = QueryState()
        val writeApost: AppScriptInfo? = (navDoc as? BlocksListNavDoc)?.writeAPost
        val searchable: Boolean = (navDoc as? BlocksListNavDoc)?.isSearchable == true
    }

    /** The search field's text. */
    class QueryState {
        var value by mutableStateOf("")
            private set

        fun onQueryChanged(text: String) {
            value = text
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).also { composeView ->
            viewModel.dataSource = navDoc?.dataSource
            viewModel.reload = { loadBlocks() }
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val nav = themeHelper.currentTheme().getNav(navDoc)
            // The themed ARGB int of the nav's view, as the blocks screen's background.
            val background = Themer.backgroundColor("view", nav, ContrastModeColor.Background4) ?: android.graphics.Color.WHITE
            val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
            blocksColumn = column
            composeView.setContent {
                val holder = remember { BlocksListStateHolder(navDoc) }
                // How far the header has moved up, down to its image's height (the toolbar stays).
                val headerOffset = remember { mutableStateOf(0f) }
                val imageHeight = if ((navDoc as? BlocksListNavDoc)?.parallaxHeaderImage != null) HEADER_IMAGE_HEIGHT else 0
                val maxOffset = with(LocalDensity.current) { imageHeight.dp.toPx() }
                val connection = remember(maxOffset) { CollapsingHeaderScrollConnection(headerOffset, maxOffset) }
                val headerHeight = remember { mutableStateOf(0) }
                MaterialTheme {
                    Scaffold(backgroundColor = Color(background), floatingActionButton = { WriteAPostButton(holder) }) {
                        Box(modifier = Modifier.fillMaxSize().nestedScroll(connection)) {
                            SwipeRefresh(
                                state = rememberSwipeRefreshState(refreshing),
                                onRefresh = { loadBlocks() },
                                indicatorPadding = PaddingValues(top = 56.dp),
                            ) {
                                Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                                    // The blocks start under the header.
                                    Spacer(modifier = Modifier.height(with(LocalDensity.current) { headerHeight.value.toDp() }))
                                    AndroidView(factory = { column }, modifier = Modifier.fillMaxWidth())
                                }
                            }
                            Column(modifier = Modifier
                                .offset(CollapsingToolbarScrollMapper(headerOffset))
                                .onSizeChanged { headerHeight.value = it.height }) {
                                Header(holder)
                            }
                        }
                    }
                }
            }
            loadBlocks()
        }

    /** The nav's parallax header image, when it has one, its title and, on a searchable nav, the search field. */
    @Composable
    private fun Header(holder: BlocksListStateHolder) {
        Column(modifier = Modifier.fillMaxWidth()) {
            (navDoc as? BlocksListNavDoc)?.parallaxHeaderImage?.let { url ->
                Image(
                    painter = rememberImagePainter(url),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(HEADER_IMAGE_HEIGHT.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            Text(
                text = navDoc?.title ?: "",
                style = MaterialTheme.typography.h6,
                modifier = Modifier.padding(16.dp),
            )
            if (holder.searchable) {
                val search = HomeFeedSearchAction(holder, this@HomeFeedComposeFragment)
                TextField(
                    value = holder.query.value,
                    onValueChange = CollapsingToolbarQueryChanged(holder),
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(trHelper.translate("general.search")) },
                    trailingIcon = {
                        IconButton(onClick = search) { Icon(Icons.Filled.Search, contentDescription = null) }
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { search() }),
                    singleLine = true,
                )
            }
        }
    }

    /** The write-a-post button, on a nav with a write-a-post script: a tap runs the script. */
    @Composable
    private fun WriteAPostButton(holder: BlocksListStateHolder) {
        val info = holder.writeApost ?: return
        FloatingActionButton(
            onClick = WriteAPostFabAction(this, info),
            backgroundColor = Color(themeHelper.navigationBarBackground()),
        ) {
            Icon(Icons.Filled.Add, contentDescription = "", tint = Color(themeHelper.navigationBarTitleColor()))
        }
    }

    /** Shows the blocks in place of the shown ones, each built by its own creator (a tap runs its actions). */
    private fun showBlocks(blocks: List<BlockInfo<*, *>>) {
        val column = blocksColumn ?: return
        blockCreators.forEach { it.unregisterFromChanges() }
        blockCreators.clear()
        column.removeAllViews()
        val nav = themeHelper.currentTheme().getNav(navDoc)
        blocks.forEachIndexed { index, block ->
            // Ids are 1-based, as on the blocks screen.
            val creator = block.newBlockCreator
                .createNewBlockView(column, index + 1)
                .withNavThemeDirectives(nav)
                .registerReloadTriggers()
                .adjustViewHeight()
            creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }
            column.addView(creator.viewHolder.blockView)
            blockCreators.add(creator)
        }
    }

    /** Loads the data source's blocks in place of the shown ones. */
    private fun loadBlocks() {
        val sourceLoader = navDoc?.sourceLoader ?: return
        refreshing = true
        sourceLoaderJob?.cancel()
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // A source that fails before its flow (a node source whose URL it cannot build) fails
            // as the flow's errors do.
            flow { emitAll(sourceLoader.load<List<BlockInfo<*, *>>>(isHome)) }
                .catch { e ->
                    recordUserFacingExceptionChain(e, mapOf(LOGGED_EVENT_ID to Pair(navDoc?.id, appUser?.eventUser?.id)))
                    refreshing = false
                }
                .collect {
                    showBlocks(it)
                    refreshing = false
                }
        }
    }

    override fun onReloadTriggered() {
        loadBlocks()
    }

    override fun onDestroyView() {
        viewModel.reload = {}
        blockCreators.forEach { it.unregisterFromChanges() }
        blockCreators.clear()
        blocksColumn = null
        super.onDestroyView()
    }

    companion object {
        /** The header image's height, in dp: how far the header collapses. */
        private const val HEADER_IMAGE_HEIGHT = 160
    }
}
