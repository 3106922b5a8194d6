/*
 * Shows message in context as a long-duration toast each time it runs.
 */
package o

import android.content.Context
import android.widget.Toast

class ToastRunnable(private val context: Context, private val message: String): Runnable {
    override fun run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
