/*
 * Describes the tabs of a live session content view as a closed set of variants, each pairing a
 * title string and drawable icon with the state object it shows. Only the question-and-answer and
 * poll tabs compute showDot, from their own state at construction; all other tabs keep it false.
 */
package o

import com.samsara.beyond23.R
import com.prirero.android.models.navdoc.WebViewNavDoc

sealed class ContentTab(
    val title: String,
    var icon: Int,
    val showDot: Boolean = false
) {

    data class Session(val navDoc: WebViewNavDoc) : ContentTab(
        title = "session_detail.title",
        icon = R.drawable.live_session_details
    )

    /**
     * The dot appears whenever the state holds a question; its value is fixed when the tab is
     * built, so a new QnA instance is needed to change it.
     */
    data class QnA(val qna: QnaUiState) : ContentTab(
        title = "qna.title",
        icon = R.drawable.live_session_qna,
        showDot = qna.question != null
    )

    /**
     * Both a null and an empty text leave the dot off.
     */
    data class Poll(val poll: PollUiState) : ContentTab(
        title = "live-stream.polling.title",
        icon = R.drawable.live_session_poll,
        showDot = !poll.text.isNullOrEmpty()
    )

    data class Translations(val translationsUiState: TranslationsUiState) : ContentTab(
        title = "live-stream.translations_tab.tab_name",
        icon = R.drawable.live_session_translations,
    )

    data class Viewers(val interactionUiState: InteractionUiState) : ContentTab(
        title = "viewers.title",
        icon = R.drawable.live_session_viewers,
    )
}
