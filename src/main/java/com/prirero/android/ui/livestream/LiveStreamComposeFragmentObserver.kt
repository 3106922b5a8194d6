package com.prirero.android.ui.livestream

import o.LifecycleListener
import o.LifecycleOwnerParam
import o.LiveStreamVideoUiModel
import o.ScreenState
import o.ValueSupplier

internal class LiveStreamComposeFragmentObserver(
  private val fragment: LiveStreamComposeFragment,

  private val holder: ScreenState,

  private val onAction: () -> Unit,
) : LifecycleListener {
  override fun onCreate(owner: LifecycleOwnerParam) = Unit

  override fun onStart(owner: LifecycleOwnerParam) {
    val state = fragment.viewModel.uiState.value as? LiveStreamVideoUiModel.LoadedState

    val isLoaded = state != null && !state.loading
    if ((holder.actionEnabled as ValueSupplier).current() as Boolean && isLoaded) {
      onAction()
    }
  }

  override fun onResume(owner: LifecycleOwnerParam) = Unit

  override fun onPause(owner: LifecycleOwnerParam) = Unit

  override fun onStop(owner: LifecycleOwnerParam) = Unit
  override fun onDestroy(owner: LifecycleOwnerParam) = Unit
}
