package shared

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.AppScriptEvents
import kotlinx.coroutines.CoroutineScope
import o.MainApplication

/**
 * Runs the app's actions ({"method": ..., "params": ...}) from view models: the action goes to
 * PrireRoActivity (com.prirero.android.EXECUTE_PRIRERO_FUNCTION, extra "target_object"), which
 * executes it on the screen that is open.
 */
object ActionRunner {
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    fun execute(action: Map<String, Any?>) {
        val intent = Intent(AppScriptEvents.ACTION_EXECUTE)
        intent.putExtra(AppScriptEvents.EXTRA_TARGET_OBJECT, HashMap(action))
        LocalBroadcastManager.getInstance(MainApplication.appContext()).sendBroadcast(intent)
    }
}
