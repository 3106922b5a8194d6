/*
 * Renders a list of PagerAction items, either as one bare page or as a scrollable tab row above a
 * horizontal pager, and hands each item to a composable chosen by its subtype. Pager remembers a
 * single WebTabState and passes it to every tab, so all web tabs share it. The tab row and the
 * pager are both bound to one PagerState: swiping changes currentPage, and tapping a tab scrolls
 * the pager. Translations places a view supplied by the caller into the layout and loads the
 * translations URL only while that view reports it has none loaded.
 */
package o

import android.net.Uri
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

/**
 * Picks the layout from the item count. Exactly one item is drawn directly with a null pager state
 * and index 0. Two or more items get tabs plus a pager. An empty list matches the else branch and
 * draws nothing.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun Pager(
    modifier: Modifier = Modifier.fillMaxSize(),
    config: ErrorBodyLambda,
    pagerState: PagerState = rememberPagerState(),
    items: List<PagerAction>,
    onUrl: (url: Uri) -> Unit,
    onTitle: (title: String?) -> Unit,
    onSubtitle: (subtitle: String?) -> Unit,
    isVisible: Boolean,
    webView: Timing?,
) {
    val context = LocalContext.current
    // Remembered so the same WebTabState survives recomposition and is shared by every web tab
    // this pager renders.
    val webState = remember { WebTabState(context) }
    val colors = LocalAppColors.current
    val strings = LocalStrings.current
    val coroutineScope = rememberCoroutineScope()

    when {
        items.size == 1 -> {
            // A single item is shown without tabs.
            Box(modifier) {
                val singleItem = items.first()
                ComposableForTab(config, null, singleItem, 0, onUrl, onTitle, onSubtitle, webState, webView, isVisible)
            }
        }
        items.size >= 2 -> {
            Column(modifier) {
                // selectedTabIndex and each tab's bold weight read pagerState.currentPage, so
                // swiping moves the highlight. A tap runs animateScrollToPage in the remembered
                // coroutine scope, because that suspend call cannot run inside the click callback.
                // colors.backgrounds[0], texts[1] and texts[2] are read by index, so those lists
                // must hold at least that many entries.
                ScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    backgroundColor = colors.backgrounds[0].color,
                    edgePadding = 0.dp,
                    indicator = { tabPositions ->
                        Box(
                            Modifier
                                .pagerTabIndicatorOffset(pagerState, tabPositions)
                                .fillMaxSize()
                                .padding(horizontal = 8.dp, vertical = 10.dp)
                                .alpha(0.2f)
                                .zIndex(-1f)
                                .background(colors.accent, RoundedCornerShape(16.dp))
                        )
                    },
                    tabs = {
                        items.forEachIndexed { index, item ->
                            Tab(
                                selected = pagerState.currentPage == index,
                                onClick = {
                                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                                },
                                modifier = Modifier.padding(8.dp),
                                text = {
                                    Text(
                                        text = strings.get(item.titleKey),
                                        fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal,
                                    )
                                },
                                icon = {
                                    Icon(painter = painterResource(item.iconRes), contentDescription = null)
                                },
                                selectedContentColor = colors.accent,
                                unselectedContentColor = colors.texts[1].color,
                            )
                        }
                    },
                )
                // Draws a 4dp bar across the full width between the tab row and the pages.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .background(colors.texts[2].color)
                )
                // Builds one page per item and passes each page its own index, which
                // ComposableForTab compares with currentPage for web tabs.
                HorizontalPager(
                    count = items.size,
                    modifier = modifier,
                    state = pagerState,
                    verticalAlignment = Alignment.Top,
                ) { page ->
                    ComposableForTab(config, pagerState, items[page], page, onUrl, onTitle, onSubtitle, webState, webView, isVisible)
                }
            }
        }
        else -> Unit
    }
}

/**
 * Maps each PagerAction subtype to its composable, passing along only the arguments that subtype
 * uses. A null pagerState means the item is shown without a pager.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ComposableForTab(
    config: ErrorBodyLambda,
    pagerState: PagerState?,
    item: PagerAction,
    index: Int,
    onUrl: (url: Uri) -> Unit,
    onTitle: (title: String?) -> Unit,
    onSubtitle: (subtitle: String?) -> Unit,
    webState: WebTabState,
    webView: Timing?,
    isVisible: Boolean,
) {
    when (item) {
        is PagerAction.Question -> {
            val data = item.data
            PagerTabQuestion(
                questions = data.questions,
                settings = data.settings,
                state = data.state,
                onSubtitle = onSubtitle,
                question = data.question,
                isVisible = isVisible,
            )
        }
        is PagerAction.Web -> {
            // The factory receives the saved-state registry owner and an empty bundle. Because no
            // key is given, every web tab under the same ViewModelStoreOwner resolves to the same
            // WebTabViewModel instance.
            val viewModel = viewModel<WebTabViewModel>(
                factory = WebTabViewModel.Factory(LocalSavedStateRegistryOwner.current, bundleOf()),
            )
            // Without a pager state the tab is always the current one.
            val isCurrentPage by derivedStateOf { pagerState == null || pagerState.currentPage == index }
            // Only the current page composes WebTab, and every other page gets an empty full-size
            // Box. For example, with the web item at index 2 and currentPage 0, no web content is
            // composed until the user reaches page 2.
            if (isCurrentPage) {
                WebTab(
                    webState = webState,
                    viewModel = viewModel,
                    state = viewModel.state,
                    onUrl = { onUrl(it) },
                    onTitle = { onTitle(it) },
                )
            } else {
                Box(Modifier.fillMaxSize())
            }
        }
        is PagerAction.Text -> PagerTabText(
            text = item.text,
            isVisible = isVisible,
            onSubtitle = onSubtitle,
        )
        is PagerAction.Media -> PagerTabMedia(
            media = item.media,
            items = config.mediaList,
        )
        is PagerAction.Translation -> Translations(webView, item.translations)
    }
}

/**
 * Draws a bold header from the "live-stream.translations_tab.header" string, with the caller's
 * view below it.
 */
@Composable
fun Translations(webView: Timing?, translations: TranslationsData) {
    // With no view supplied, nothing is drawn, not even the header.
    if (webView == null) return
    val colors = LocalAppColors.current
    val title = LocalStrings.current.get("live-stream.translations_tab.header")
    Column {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = colors.texts[0].color,
            fontWeight = FontWeight.Bold,
        )
        // The factory runs once to hand the view to Compose, and update runs on later
        // recompositions. Both load the URL only while isUrlLoaded is false, so a view that
        // already has a page is not reloaded. A null translations.url loads an empty string.
        AndroidView(
            factory = {
                // The web view is reused, so detach it from any previous parent first.
                (webView.parent as? ViewGroup)?.removeView(webView)
                webView.apply {
                    // Makes the view fill its parent in both directions.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    if (!isUrlLoaded) {
                        loadUrl(translations.url ?: "")
                    }
                }
            },
            update = { view ->
                if (!view.isUrlLoaded) {
                    view.loadUrl(translations.url ?: "")
                }
            },
        )
    }
}
