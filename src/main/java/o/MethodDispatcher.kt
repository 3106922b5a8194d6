package o

/**
 * Runs the app's methods that its checks name by a key pair from the app's method table. The table
 * ships empty in this build, so no key names a method: every call answers null, and the callers
 * run on as they do when the method answers no.
 */
object MethodDispatcher {
    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, mask: Int, hash: Int): Any? = null
}
