/*
 * Undoes the registration made by the observer factory, so the observer stops getting fragment
 * lifecycle callbacks once the effect is disposed.
 */
package com.prirero.android.ui.livestream

import androidx.compose.runtime.DisposableEffectResult

internal class LiveStreamComposeFragmentDisposable(
  private val fragment: LiveStreamComposeFragment,

  private val observer: LiveStreamComposeFragmentObserver,
) : DisposableEffectResult {
  override fun dispose() {
    fragment.lifecycle.removeObserver(observer)
  }
}
