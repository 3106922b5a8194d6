/*
 * Serves as a disposable effect body: each call builds a new observer, adds it to the fragment's
 * lifecycle and returns a disposable that removes that same observer, so each registration is
 * paired with its own removal.
 */
package com.prirero.android.ui.livestream

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import o.PlayerScreenState

internal class LiveStreamComposeFragmentObserverFactory(
  private val fragment: LiveStreamComposeFragment,

  private val holder: PlayerScreenState,

  private val onAction: () -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {
  override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
    val observer = LiveStreamComposeFragmentObserver(fragment, holder, onAction)
    fragment.lifecycle.addObserver(observer)
    return LiveStreamComposeFragmentDisposable(fragment, observer)
  }
}
