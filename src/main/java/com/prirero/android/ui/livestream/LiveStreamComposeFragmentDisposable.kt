package com.prirero.android.ui.livestream

import o.DisposableHandle

internal class LiveStreamComposeFragmentDisposable(
  private val fragment: LiveStreamComposeFragment,

  private val observer: LiveStreamComposeFragmentObserver,
) : DisposableHandle {
  override fun dispose() {
    fragment.lifecycle.removeObserver(observer)
  }
}
