/*
 * On write, and only when an upload is pending, passes the state to ce.e and then calls a(true) on
 * its progress listener.
 */
package o

import com.pspdfkit.internal.ce
import com.pspdfkit.ui.inspector.PropertyInspector

class UploadStatusListener(private val status: UploadState) : PropertyInspector.IconCompatParcelizer {

    override fun write() {
        val uploadProgress = status.pendingUpload
        if (uploadProgress != null) {
            ce.e(status)
            status.progressListener.a(true)
        }
    }
}
