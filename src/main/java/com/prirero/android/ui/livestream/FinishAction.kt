/*
 * Ends the hosting activity and removes its task; with no activity attached it does nothing.
 */
package com.prirero.android.ui.livestream

internal class FinishAction(private val fragment: LiveStreamComposeFragment) : () -> Unit {
  override fun invoke() {
    fragment.activity?.finishAndRemoveTask()
  }
}
