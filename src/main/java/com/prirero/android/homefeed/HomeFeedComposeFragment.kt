package com.prirero.android.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import coil.compose.rememberImagePainter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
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
 * The home feed screen of a blocks list nav doc (the Compose form): the nav's header (its image
 * and title) above its data source's blocks, in a pull-to-refresh list.
 */
open class HomeFeedComposeFragment : NavFragment<NavDoc, Any>() {

    /** The blocks that the data source gave; empty until its first answer. */
    private var blocks by mutableStateOf<List<BlockInfo<*, *>>>(emptyList())

    private var refreshing by mutableStateOf(false)

    /** The creators of the shown blocks, so that their reload receivers go with the view. */
    private val blockCreators = ArrayList<BlockCreator<*, *, *>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).also { composeView ->
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val nav = themeHelper.currentTheme().getNav(navDoc)
            // The themed ARGB int of the nav's view, as the blocks screen's background.
            val background = Themer.backgroundColor("view", nav, ContrastModeColor.Background4) ?: android.graphics.Color.WHITE
            composeView.setContent {
                MaterialTheme {
                    Scaffold(backgroundColor = Color(background)) {
                        SwipeRefresh(
                            state = rememberSwipeRefreshState(refreshing),
                            onRefresh = { loadBlocks() },
                            indicatorPadding = PaddingValues(top = 56.dp),
                        ) {
                            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                                Header()
                                blocks.forEachIndexed { index, block -> key(block) { BlockRow(block, index) } }
                            }
                        }
                    }
                }
            }
            loadBlocks()
        }

    /** The nav's parallax header image, when it has one, and its title. */
    @Composable
    private fun Header() {
        Column(modifier = Modifier.fillMaxWidth()) {
            (navDoc as? BlocksListNavDoc)?.parallaxHeaderImage?.let { url ->
                Image(
                    painter = rememberImagePainter(url),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(160.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            Text(
                text = navDoc?.title ?: "",
                style = MaterialTheme.typography.h6,
                modifier = Modifier.padding(16.dp),
            )
        }
    }

    /** One block, built by the block's own creator (a tap runs its actions). */
    @Composable
    private fun BlockRow(block: BlockInfo<*, *>, index: Int) {
        AndroidView(
            factory = { context ->
                FrameLayout(context).also { frame ->
                    // Ids are 1-based, as on the blocks screen.
                    val creator = block.newBlockCreator
                        .createNewBlockView(frame, index + 1)
                        .withNavThemeDirectives(themeHelper.currentTheme().getNav(navDoc))
                        .registerReloadTriggers()
                        .adjustViewHeight()
                    creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }
                    frame.addView(creator.viewHolder.blockView)
                    blockCreators.add(creator)
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )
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
                    blocks = it
                    refreshing = false
                }
        }
    }

    override fun onReloadTriggered() {
        loadBlocks()
    }

    override fun onDestroyView() {
        blockCreators.forEach { it.unregisterFromChanges() }
        blockCreators.clear()
        super.onDestroyView()
    }
}
