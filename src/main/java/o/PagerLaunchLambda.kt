/*
 * Launches a coroutine in the given scope that jumps the pager straight to a fixed page; invoke
 * returns before the scroll completes.
 */
package o

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
internal class PagerLaunchLambda(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            pagerState.scrollToPage(page = page)
        }
    }

}
