/*
 * Supplies the fragment's composable body, which renders LiveStreamScreen with the fragment's view
 * model, the shared state holder and all the callbacks given to the constructor.
 */
package com.prirero.android.ui.livestream

import android.net.Uri
import o.ComposerScope
import o.LiveStreamScreen
import o.ScreenState

internal class LiveStreamComposeFragmentContent(
  private val fragment: LiveStreamComposeFragment,
  private val holder: ScreenState,
  private val onBackPressed: () -> Unit,
  private val onEnterPipMode: () -> Unit,
  private val onFinish: () -> Unit,
  private val onRedirect: (Uri) -> Unit,
  private val onPrireRoUrl: (String) -> Unit,
  private val onThirdPartyButtonClick: () -> Unit,
) : (ComposerScope, Int) -> Unit {
  override fun invoke(composer: ComposerScope, changed: Int) {
    // Nothing changed and the composer may skip: leave the current content as it is
    if ((changed and 0xb) == 2 && composer.isSkipping()) {
      composer.skipToGroupEnd()
    } else {
      // On any other change the screen is rendered again, and the trailing constant is passed
      // through unchanged as that call's flags.
      LiveStreamScreen.render(
        fragment.viewModel,
        holder,
        onBackPressed,
        onEnterPipMode,
        onFinish,
        onRedirect,
        onPrireRoUrl,
        onThirdPartyButtonClick,
        composer,
        1572872,
      )
    }
  }
}
