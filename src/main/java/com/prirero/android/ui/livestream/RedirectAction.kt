/*
 * Navigates the fragment's nav controller to the to_custom_tab destination with the bundle from
 * ActionRouter.bundleOf and no options or extras.
 */
package com.prirero.android.ui.livestream

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import com.samsara.beyond23.R
import o.ActionRouter

internal class RedirectAction(private val fragment: LiveStreamComposeFragment) : (Uri) -> Unit {
  override fun invoke(p1: Uri) {
    NavHostFragment.findNavController(fragment)
      .navigate(R.id.to_custom_tab, ActionRouter.bundleOf(), null, null)
  }
}
