/*
 * Prepares the view model for a redirect, then parses the Studio state's URL and passes it to
 * onUri. There is no call when the state is not Studio or the URL is null.
 */
package com.prirero.android.ui.livestream

import android.net.Uri
import o.LiveStreamContent

internal class ThirdPartyButtonAction(
  private val fragment: LiveStreamComposeFragment,

  private val onUri: (Uri) -> Unit,
) : () -> Unit {
  override fun invoke() {
    fragment.viewModel.prepareRedirect()

    val liveStreamUri =
      (fragment.viewModel.state.value as? LiveStreamContent.Studio)
        ?.url
        ?.let { Uri.parse(it) }

    liveStreamUri?.let { onUri.invoke(it) }
  }
}
