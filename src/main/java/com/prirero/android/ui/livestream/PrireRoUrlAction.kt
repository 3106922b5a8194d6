/*
 * Passes the given string, a new RenderValues and the context from ServiceLocator to
 * ActionRouter.launch.
 */
package com.prirero.android.ui.livestream

import com.prirero.android.utils.RenderValues
import o.ActionRouter
import o.ServiceLocator

internal object PrireRoUrlAction : (String) -> Unit {
  override fun invoke(param: String) {
    ActionRouter.launch(RenderValues(), ServiceLocator.context(), param)
  }
}
