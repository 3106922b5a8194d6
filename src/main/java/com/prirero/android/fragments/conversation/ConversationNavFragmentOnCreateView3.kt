/*
 * Delegates directly to tagLatestCallStartForUI with the same posts list.
 */
package com.prirero.android.fragments.conversation

internal fun ConversationNavFragment.tagLatestCallStartFor(posts: List<TMap>) {
        tagLatestCallStartForUI(posts)
}
