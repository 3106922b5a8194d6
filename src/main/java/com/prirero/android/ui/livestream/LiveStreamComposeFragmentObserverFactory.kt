package com.prirero.android.ui.livestream

import o.DisposableHandle
import o.EffectBuilder
import o.ScreenState

internal class LiveStreamComposeFragmentObserverFactory(
  private val fragment: LiveStreamComposeFragment,

  private val holder: ScreenState,

  private val onAction: () -> Unit,
) : kotlin.jvm.functions.Function1<EffectBuilder.Scope, DisposableHandle> {
  override fun invoke(scope: EffectBuilder.Scope): DisposableHandle {
    val observer = LiveStreamComposeFragmentObserver(fragment, holder, onAction)
    fragment.lifecycle.addObserver(observer)
    return LiveStreamComposeFragmentDisposable(fragment, observer)
  }
}
