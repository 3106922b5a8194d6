/*
 * Runs an app script and keeps only its first NoteParentInfo, ignoring any later results. It
 * normalizes the parent actions, then either removes the note parent or shows the parent's title
 * and actions. An empty flow leaves the UI unchanged.
 */
package o

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.notes.model.NoteParentInfo

import kotlinx.coroutines.flow.firstOrNull

class NoteParentLoader(
    private val scriptInfo: AppScriptInfo,
    private val editor: NoteEditor,
) {
    suspend operator fun invoke() {
        ServiceLocator.appScriptsExecutor().executeAppScriptFlow<NoteParentInfo>(scriptInfo)
            .firstOrNull()
            ?.let { parentInfo ->
                NoteEditor.normalizeParentActions(parentInfo)

                // noteUi() must be non-null and its navDoc must be a NoteNavDoc, or this throws.
                if ((editor.noteUi()!!.navDoc as NoteNavDoc).hideSessionLink()) {
                    editor.noteUi()!!.removeNoteParent()
                } else {
                    editor.noteUi()!!.showNoteParent(
                        parentInfo.getTitle(),
                        parentInfo.getActions(),
                    )
                }
            }
    }
}
