/*
 * Reacts only to the start event and leaves every other lifecycle callback empty. On start it runs
 * onAction when the holder shows a third-party page was opened and the view model's Studio state
 * has loaded its initial state.
 */
package com.prirero.android.ui.livestream

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import o.LiveStreamContent
import o.PlayerScreenState

internal class LiveStreamComposeFragmentObserver(
  private val fragment: LiveStreamComposeFragment,

  private val holder: PlayerScreenState,

  private val onAction: () -> Unit,
) : DefaultLifecycleObserver {
  override fun onCreate(owner: LifecycleOwner) = Unit

  override fun onStart(owner: LifecycleOwner) {
    // Any state other than Studio counts as not loaded, so onAction is skipped.
    val state = fragment.viewModel.state.value as? LiveStreamContent.Studio

    val isLoaded = state != null && state.hasLoadedInitialState
    if (holder.thirdPartyOpened.value && isLoaded) {
      onAction()
    }
  }

  override fun onResume(owner: LifecycleOwner) = Unit

  override fun onPause(owner: LifecycleOwner) = Unit

  override fun onStop(owner: LifecycleOwner) = Unit
  override fun onDestroy(owner: LifecycleOwner) = Unit
}
