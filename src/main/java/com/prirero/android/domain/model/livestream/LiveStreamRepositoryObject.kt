package com.prirero.android.domain.model.livestream

import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question

/**
 * What the live stream screen knows of one live stream at a time: its id and stream, the Q&A's
 * questions (and the one the host highlights), the open poll, whether the host has released the
 * stream for good (hardRelease) and whether the first state has been loaded.
 */
data class LiveStreamRepositoryObject(
    val liveStreamId: String? = null,
    val stream: LiveStream? = null,
    val questions: List<Question>? = null,
    val highlightedQuestion: Question? = null,
    val poll: Poll? = null,
    val hardRelease: Boolean = false,
    val hasLoadedInitialState: Boolean = false,
)
