package o

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.notes.model.NoteParentInfo

import kotlinx.coroutines.flow.firstOrNull

class NoteParentLoader(
    private val scriptInfo: AppScriptInfo,
    private val resource: NoteEditor,
) {
    suspend operator fun invoke() {
        val dependencies = ServiceLocator.appScriptsExecutor()

        // Only the first emitted parent info is used; an empty flow leaves the UI untouched.
        dependencies.executeAppScriptFlow<NoteParentInfo>(scriptInfo)
            .firstOrNull()
            ?.let { parentInfo ->
                NoteEditor.normalizeParentActions(parentInfo)

                // Requires a NoteNavDoc and a non-null UI; the parent info is handled even when
                // the link is hidden.
                if ((resource.noteUi()!!.navDoc as NoteNavDoc).hideSessionLink()) {
                    resource.noteUi()!!.removeNoteParent()
                } else {
                    resource.noteUi()!!.showNoteParent(
                        parentInfo.getTitle(),
                        parentInfo.getActions(),
                    )
                }
            }
    }
}
