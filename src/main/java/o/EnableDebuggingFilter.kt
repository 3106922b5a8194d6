/*
 * Predicate that is true only for enableDebugging$dd_sdk_android_release instances, so null gives
 * false.
 */
package o

internal object EnableDebuggingFilter :
    (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is `enableDebugging$dd_sdk_android_release`
    }
}
