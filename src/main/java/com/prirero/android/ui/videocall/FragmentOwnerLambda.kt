package com.prirero.android.ui.videocall

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Supplies the fragment itself as the owner for the view model lookup.
 */
class FragmentOwnerLambda(private val fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
  /**
   * Returned as Any, so callers must cast it to the owner type they need.
   */
  override fun invoke(): Any {
    return fragment
  }
}
