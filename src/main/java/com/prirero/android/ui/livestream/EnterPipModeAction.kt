/*
 * Requests picture-in-picture with a fixed 16:9 aspect ratio; nothing happens when the fragment
 * has no activity or the activity is not a LiveStreamActivity.
 */
package com.prirero.android.ui.livestream

import android.app.PictureInPictureParams
import android.util.Rational
import o.LiveStreamActivity

internal class EnterPipModeAction(private val fragment: LiveStreamComposeFragment) : () -> Unit {
  override fun invoke() {
    (fragment.activity as? LiveStreamActivity)?.enterPictureInPictureMode(
      PictureInPictureParams.Builder()
        .setAspectRatio(Rational(16, 9))
        .build(),
    )
  }
}
