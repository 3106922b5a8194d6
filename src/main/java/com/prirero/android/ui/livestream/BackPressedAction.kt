/*
 * Handles a back press in three tiers: a raised backPressed flag is only cleared, an active player
 * is stopped, and otherwise the player is stopped and onFinish runs.
 */
package com.prirero.android.ui.livestream

import o.PlayerController
import o.ScreenState
import o.ValueSupplier

internal class BackPressedAction(
  private val holder: ScreenState,

  private val fragment: LiveStreamComposeFragment,

  private val player: PlayerController?,

  private val onFinish: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    if ((holder.backPressed as ValueSupplier).current() as Boolean) {
      holder.backPressed.set(false)
    } else if (fragment.viewModel.isPlayerActive()) {
      player?.stop()
    } else {
      player?.stop()
      onFinish()
    }
  }
}
