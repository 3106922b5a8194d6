/*
 * Runs the participants search app script for a search term and refills a RecipientPicker's
 * adapter with the returned participants. Participants already picked are skipped, and the
 * suggestions dropdown is reopened afterwards.
 */
package o

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull

internal class ParticipantSearchLambda(
    private val searchTerm: String?,
    private val screen: RecipientPicker
) {

    suspend fun run() {
        // A null search term is sent as an empty string.
        val scriptInfo = AppScriptInfo(
            "chats/participants_search",
            mapOf(
                "searchTerm" to (searchTerm ?: "")
            )
        )

        ServiceLocator.appScriptsExecutor()
            .executeAppScriptFlow<List<Map<String, Any>>>(scriptInfo)
            .onEach {
                ClearAdapterLambda(
                    screen,
                    searchTerm
                ).run()
            }.also { flow ->
                flow.singleOrNull()?.run {
                    this.forEach {
                        // screen.navDoc must be a non-null MessageNavDoc here, or the cast throws.
                        val recipient = Recipient(
                            it,
                            (screen.navDoc!! as MessageNavDoc).participantList.mustacheTemplates
                        )

                        if (!screen.recipientsById.containsKey(recipient.id)) {
                            screen.adapter?.add(recipient)
                        }
                    }

                    screen.adapter?.notifyDataSetChanged()
                    // once filtering is done, open the suggestions list again
                    screen.adapter?.filter?.filter(null) {
                        screen.binding.searchLayout.searchInput.showDropDown()
                    }
                }
            }
    }

}
