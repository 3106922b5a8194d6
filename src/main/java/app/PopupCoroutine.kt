/*
 * Shows a participant's popup menu after asking an app script whether a business-card request can
 * be sent. show suspends while the request-states flow is collected, so the menu appears only
 * after that lookup ends. The lookup's result decides whether the business-card item is visible.
 * Menu clicks delegate to ParticipantsViewModel with the same peerId, and dismissing the menu
 * clears both listeners.
 */
package app

import android.view.View
import android.widget.PopupMenu
import com.samsara.beyond23.R
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.flow.catch

class PopupCoroutine(
    private val peerId: String,
    private val presenter: ParticipantsViewModel,
    private val fname: String,
    private val anchor: View
) {
    suspend fun show() {
        // Stays true unless the lookup fails or reports a state other than "none"
        var canSendMessage = true

        AppScriptInfo(
            "business-cards/request-states", mapOf(
                "peerIds" to arrayOf(peerId)
            )
        ).run {
            presenter.executor.executeAppScriptFlow<Map<String, Any>>(this)
                .catch {
                    // A failed lookup hides the business-card item instead of making show throw.
                    canSendMessage = false
                }
                .collect { response ->
                    (response["states"] as? Map<*, *>)?.let {
                        // Each response carrying a states map overwrites the flag, so the last one
                        // wins. A missing or non-string entry for this peer gives false. Responses
                        // without a states map leave the flag unchanged.
                        canSendMessage = "none" == it[peerId] as? String
                    }
                }
        }

        // Substitutes the participant's fname into the translated open-profile template.
        val oText: String = TextTemplates.format(
            presenter.strings.get(
                "video_calls.labels.open_profile"
            ),
            mapOf(
                "fname" to fname
            )
        )

        PopupMenu(ThemedContext(anchor.context, R.style.videoCallPaxPopupMenuStyle), anchor).apply {
            inflate(R.menu.pax_popup_menu)
            setForceShowIcon(true)
            menu.findItem(R.id.show_profile)?.title = oText
            menu.findItem(R.id.business_cards)?.title = presenter.strings.get(
                "video_calls.labels.add_to_contacts"
            )
            menu.findItem(R.id.send_message)?.title = presenter.strings.get(
                "video_calls.labels.send_message"
            )
            // Only this item depends on the lookup; the profile and message items stay visible.
            menu.findItem(R.id.business_cards)?.isVisible = canSendMessage

            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.show_profile -> {
                        presenter.openProfile(peerId)
                    }
                    R.id.business_cards -> {
                        presenter.requestBusinessCard(peerId)
                    }
                    R.id.send_message -> {
                        presenter.openNewMessage(peerId)
                    }
                }
                // Returns true for every click, including unmatched ids, so each click counts as
                // handled.
                true
            }
            setOnDismissListener {
                // Clearing both listeners on dismiss releases the lambdas that hold the presenter
                // and peerId.
                it.setOnMenuItemClickListener(null)
                it.setOnDismissListener(null)
            }
            show()
        }
    }
}
