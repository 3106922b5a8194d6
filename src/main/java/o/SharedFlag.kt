/*
 * Process-wide boolean flag held in an AtomicBoolean, read and written from any thread.
 */
package o

import java.util.concurrent.atomic.AtomicBoolean

object SharedFlag {

    private val flag = AtomicBoolean(false)

    @JvmStatic
    fun isFlagSet(): Boolean {
        return flag.get()
    }

    @JvmStatic
    fun setFlag(value: Boolean) {
        flag.set(value)
    }
}
