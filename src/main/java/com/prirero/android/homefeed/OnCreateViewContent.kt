/*
 * Builds the Compose content for a home feed fragment: a Material scaffold whose floating action
 * button, background colour and swipe-to-refresh body all draw on the fragment and a JSON node. A
 * saveable state holder created from the fragment's navDoc is shared by the header button, the
 * refresh action and the content lambda. Its enabled flag decides whether swiping can start a
 * refresh, while the refreshing state comes from the fragment's view model.
 */
package com.prirero.android.homefeed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fasterxml.jackson.databind.JsonNode
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer

class OnCreateViewContent(
  private val fragment: HomeFeedComposeFragment,
  private val node: JsonNode,
): @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // rememberSaveable keeps the holder across recomposition and saved-state restore, so the three
    // consumers below share one instance.
    val stateHolder = rememberSaveable { HomeFeedComposeFragment.BlocksListStateHolder(fragment.navDoc) }

    MaterialTheme {
      Scaffold(
        floatingActionButton = BlocksHeaderLambda(
          stateHolder = stateHolder,
          fragment = fragment,
        ),
        // The themed ARGB int goes into the upper 32 bits of the packed Compose color
        backgroundColor = Color(Themer.color("view", node, ContrastModeColor.Background4).toULong() shl 32),
      ) {
        val blocks = fragment.viewModel.state
        // The indicator's refreshing flag follows the view model state read just above.
        val spanMapping = rememberSwipeRefreshState(blocks.isRefreshing)
        SwipeRefresh(
          state = spanMapping,
          onRefresh = ViewModelRefreshAction(stateHolder, fragment),
          swipeEnabled = stateHolder.enabled,
          indicatorPadding = PaddingValues(top = 56.dp),
          indicator = { state, trigger -> SwipeRefreshIndicator(state, trigger) },
          content = BlocksContentLambda(
            fragment = fragment,
            blocks = blocks,
            stateHolder = stateHolder,
          )
        )
      }
    }
  }

}
