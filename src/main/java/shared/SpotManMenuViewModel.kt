package shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prirero.android.models.navdoc.EnumNavDoc

/** The app menu's state, shared by the activity's screens: the nav doc that the menu shows. */
class SpotManMenuViewModel : ViewModel() {
    private val menuNavDoc = MutableLiveData<EnumNavDoc>()

    val navDoc: LiveData<EnumNavDoc> get() = menuNavDoc

    /** Keeps the menu's nav doc; with [reload] an equal doc is handed on again, so the menu loads anew. */
    fun updateNavDoc(navDoc: EnumNavDoc, reload: Boolean) {
        if (reload || menuNavDoc.value != navDoc) menuNavDoc.value = navDoc
    }
}
