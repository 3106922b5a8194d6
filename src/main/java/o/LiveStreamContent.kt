/*
 * Models what a live stream screen can show: nothing, a stream-less view with only interactive
 * panels, or a studio stream with its URL, playback state, start time and cookies. Because the
 * interface is sealed, a when over None, StreamLess and Studio can be exhaustive.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.navdoc.WebViewNavDoc

sealed interface LiveStreamContent {
    object None : LiveStreamContent
    data class StreamLess(
        val id: String,
        val claps: Boolean,
        val navDoc: WebViewNavDoc?,
        val qnaUiState: QnaUiState?,
        val interactionsUiState: InteractionsUiState?,
        val pollUiState: PollUiState?,
        val translationUiState: TranslationUiState?,
        val shouldShowUserInitials: Boolean,
        val hasLoadedInitialState: Boolean,
    ) : LiveStreamContent
    data class Studio(
        val id: String,
        val url: String,
        val isPlayable: Boolean,
        val claps: Boolean,
        val navDoc: WebViewNavDoc?,
        val streamState: LiveStream.State?,
        val preOrPostLive: Boolean,
        val startTime: Long,
        val qnaUiState: QnaUiState?,
        val interactionsUiState: InteractionsUiState?,
        val pollUiState: PollUiState?,
        val translationUiState: TranslationUiState?,
        val cookies: Map<String, String>?,
        val shouldShowUserInitials: Boolean,
        val hasLoadedInitialState: Boolean,
        val isThirdParty: Boolean,
    ) : LiveStreamContent {
        /**
         * True when navDoc or any of the four panel states is non-null; for example, only
         * pollUiState set gives true, and all five null gives false. As a body property it is
         * computed once at construction and left out of equals, hashCode and copy.
         */
        val hasUiState = navDoc != null
                || pollUiState != null
                || qnaUiState != null
                || interactionsUiState != null
                || translationUiState != null
    }
}
