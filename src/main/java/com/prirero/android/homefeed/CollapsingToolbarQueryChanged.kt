/*
 * Forwards each text change unchanged to the holder's query through onQueryChanged.
 */
package com.prirero.android.homefeed

internal class CollapsingToolbarQueryChanged(
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder
) : (String) -> Unit {
    override fun invoke(text: String) {
        holder.query.onQueryChanged(text)
    }
}
