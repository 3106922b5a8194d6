/*
 * Builds a row for each post on the IO dispatcher, appending to the given list in post order, then
 * gives that list to the adapter and updates the nav view's count.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import common.CountingNavView

internal suspend fun ConversationNavFragment.showDisplayPosts(exceptionHandler: CoroutineExceptionHandler,
                                                              rows: MutableList<ConversationRowInfo>,
                                                              posts: List<TMap>) {
    // pre-calculate the row details on the IO dispatcher rather than on the main thread
    withContext(Dispatchers.IO + exceptionHandler) {
        posts.map { post -> rows.add(preCalculateRow(post)) }
    }

    adapter.setList(rows)

    // Skipped without a nav view; otherwise the cast expects a CountingNavView.
    if (navView != null) {
        (navView as CountingNavView).updateCount(adapter.getItemCount())
    }
}
