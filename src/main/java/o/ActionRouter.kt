package o

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.utils.RenderValues

/**
 * Runs a link (a prirero function, such as prirero://alert?...) on the screen that is open: the
 * link is rendered with the given values and handed to PrireRoActivity's function receiver, as
 * the app's event tasks hand on theirs.
 */
object ActionRouter {

    @JvmStatic
    fun launch(values: RenderValues, context: Context, target: String) {
        val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
        intent.putExtra("target", TemplateRenderer.render(target, values))
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
