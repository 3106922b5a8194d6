package o

import android.text.TextUtils
import android.view.KeyEvent

suspend fun EventRepository.trackingConsentStep4(scope: String, id: String, values: Map<*, *>?) : String?{
    val key: String
    try {
        // The key is built by a helper class that is looked up at runtime.
        key = (resolveClass(
            TextUtils.getTrimmedLength(""),
            (-1 - TextUtils.indexOf("", '0')).toChar(),
            32 - KeyEvent.getDeadChar(0, 0)
        ) as Class<*>)
            .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
            .invoke(null, scope, id) as String
    } catch (exception: Throwable) {
        // Rethrows the helper's own exception rather than its reflective wrapper.
        throw exception.cause ?: exception
    }
    // The key has only two parts here and goes to saveEntry, not saveDocument.
    return localDataSource().saveEntry(key, values)
}
