/*
 * Shared singleton callback that accepts any argument and does nothing.
 */
package o

class NoOpCallback : Function1<Any?, Unit> {

    companion object {
        @JvmField
        val INSTANCE: NoOpCallback = NoOpCallback()
    }

    override fun invoke(obj: Any?) {
    }
}
