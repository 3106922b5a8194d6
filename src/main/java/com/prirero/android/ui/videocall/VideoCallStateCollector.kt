/*
 * Maps each video call view model event to a fragment call. Unmute, kicked-out and muted events
 * each trigger one fragment method, and every other event is ignored.
 */
package com.prirero.android.ui.videocall

import common.VideoCallViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes view model events to the matching fragment action.
 */
internal class VideoCallStateCollector(private val fragment: VideoCallFragment) :
  FlowCollector<VideoCallViewModel.Event> {
  override suspend fun emit(value: VideoCallViewModel.Event) {
    when (value) {
      VideoCallViewModel.UNMUTE -> fragment.showUnmuteDialog()
      VideoCallViewModel.KICKED_OUT -> fragment.showKickedOut()
      VideoCallViewModel.MUTED -> fragment.showMuted()
      else -> {}
    }
  }
}
