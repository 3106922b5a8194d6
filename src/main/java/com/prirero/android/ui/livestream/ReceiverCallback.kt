/*
 * Adapts a no-argument function to a one-argument callback and ignores the CallbackReceiver it
 * gets.
 */
package com.prirero.android.ui.livestream

import o.CallbackReceiver

internal class ReceiverCallback(private val function: () -> Unit) :
  kotlin.jvm.functions.Function1<CallbackReceiver, Unit> {
  override fun invoke(p1: CallbackReceiver) {
    function()
  }
}
