package com.prirero.android.ui.livestream

import com.prirero.android.utils.RenderValues
import o.ActionRouter
import o.LaunchOptions

internal object PrireRoUrlAction : (String) -> Unit {
  override fun invoke(param: String) {
    ActionRouter.launch(RenderValues(), LaunchOptions.DEFAULT, param)
  }
}
