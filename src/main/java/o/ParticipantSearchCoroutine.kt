package o

import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.flow.firstOrNull

/**
 * Runs the participants search app script for [searchTerm] and hands the first result list,
 * if there is one, to the fragment.
 */
suspend fun ParticipantsAutocompleteFragment.searchParticipants(searchTerm: String?) {
  // A null term is sent as an empty string, so the script always gets a searchTerm value.
  val appScriptInfo = AppScriptInfo("chats/participants_search", mapOf("searchTerm" to (searchTerm ?: "")))
  val executor = appScriptsExecutor
  val flow = executor.executeAppScriptFlow<List<Map<String, Any>>>(appScriptInfo)

  // Only the first emission is used; if the flow ends without one, nothing is shown.
  flow.firstOrNull()
          ?.let { searchResults ->
            showSearchResults(searchTerm, searchResults)
          }
}
