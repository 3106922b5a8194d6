/*
 * Handles a permission result. If every requested permission was granted, it opens the file
 * chooser; otherwise it answers the page's pending callback with null and resets the activity's
 * chooser state. An empty result map counts as all granted.
 */
package o

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.prirero.android.PrireRoActivity

/**
 * Opens the file chooser once every requested permission is granted; otherwise cancels the pending callback.
 */
internal class FileChooserCallback(
    private val host: AppWebView,
    private val activity: PrireRoActivity,
    private val callback: ValueCallback<Array<Uri>>?,
    private val params: WebChromeClient.FileChooserParams
) : (Map<String, Boolean>) -> Unit {

    override fun invoke(result: Map<String, Boolean>) {
        val allGranted = result.values.all { it }
        if(allGranted) {
            AppWebView.openFileChooser(activity, callback, params)
        } else {
            callback?.onReceiveValue(null)
            AppWebView.resetFileChooser(activity)
        }
    }
}
