package shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import common.createRow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import o.ServiceLocator
import org.joda.time.DateTime

/** The app menu's state, shared by the activity's screens: the nav doc that the menu shows, and its rows. */
class SpotManMenuViewModel : ViewModel() {
    private val menuNavDoc = MutableLiveData<EnumNavDoc>()

    val navDoc: LiveData<EnumNavDoc> get() = menuNavDoc

    /** What the menu shows: a progress indicator until its rows are built, then its rows. */
    data class UiState(val loading: Boolean = true, val items: List<Row>? = null)

    private val state = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> get() = state

    /** Keeps the menu's nav doc; with [reload] an equal doc is handed on again, so the menu loads anew. */
    fun updateNavDoc(navDoc: EnumNavDoc, reload: Boolean) {
        if (reload || menuNavDoc.value != navDoc) {
            menuNavDoc.value = navDoc
            state.value = UiState(false, rowsOf(navDoc))
        }
    }

    /** The menu opens on [navDoc] (or on the one it keeps); its rows are built once. */
    fun load(navDoc: EnumNavDoc?) {
        val doc = navDoc ?: menuNavDoc.value ?: return
        updateNavDoc(doc, state.value.items == null)
    }

    /** The menu's sync row: the event's content updates are checked again, all of them when [force]d. */
    fun sync(force: Boolean) {
        ServiceLocator.contentUpdateManager().start(bannerOnly = !force)
    }

    // The header rows, then the element rows, each rendered by its row type's calculator.
    private fun rowsOf(navDoc: EnumNavDoc): List<Row> {
        val now = DateTime.now()
        return (navDoc.headers + navDoc.elements).mapNotNull { rowNavDoc ->
            val info = rowNavDoc.rowRenderType.getRowInfoCalculator<BaseRowInfo>(rowNavDoc)
                ?.preCalculateRow(RenderValues()) ?: return@mapNotNull null
            createRow(info, rowNavDoc, now)
        }
    }
}
