/*
 * Handles a click by opening a live stream when a live stream id parameter is present. Otherwise
 * it opens the "url" parameter in the in-app player if MediaUrlChecker deems it playable, or in a
 * custom tab if not. Exceptions from both paths are logged and not propagated.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.samsara.beyond23.R
import com.prirero.android.ui.player.PlayerFragment
import o.LiveStreamActivity
import shared.MediaUrlChecker
import o.UriParser
import o.AppLog

/**
 * Opens a live session, the in-app player or a custom tab for the given URL.
 */
class PictureInPictureFunction : PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        try {
            val currentClickArgs = parameters
            // A non-String url throws ClassCastException here, which the outer catch logs.
            val url = currentClickArgs["url"] as String?
            var liveStreamId: String? = null
            // Check if user wants to open a Live Session viewer
            val value: Any? = currentClickArgs[""]
            // Non-String values for this key are ignored without error.
            if (value is String) {
                liveStreamId = value
            }
            // A live stream id takes precedence, so the url is not used even when both are
            // present.
            if (liveStreamId != null) {
                launchLiveSession(fragment, liveStreamId)
                return
            }
            // With no url and no live stream id, the click does nothing.
            if (url != null) {
                try {
                    if (MediaUrlChecker.Companion.isPlayable(url)) {
                        // Launch Player view.
                        val router = NavHostFragment.findNavController(fragment)
                        router.navigate(
                            R.id.to_fragment_player,
                            PlayerFragment.playerArgs(url, null, false),
                            null,
                            null
                        )
                    } else {
                        // Otherwise, load in Custom Tab
                        val router = NavHostFragment.findNavController(fragment)
                        router.navigate(
                            R.id.to_custom_tab,
                            UriParser.toArguments(url),
                            null,
                            null
                        )
                    }
                } catch (e: Exception) {
                    // Navigation failures are logged; the outer catch covers errors outside this
                    // block, such as the url cast.
                    AppLog.error(TAG, e.message, e)
                }
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e.message, e)
        }
    }

    fun launchLiveSession(fragment: Fragment, liveStreamId: String) {
        // requireActivity throws if the fragment is detached; when called from execute, the outer
        // catch logs it.
        val activity = fragment.requireActivity()
        activity.startActivity(
            LiveStreamActivity.createIntent(
                activity,
                null,
                liveStreamId
            )
        )
    }
}
