/*
 * Predicate that is true only for fromMimeType$dd_sdk_android_release instances, so null gives
 * false.
 */
package o

internal object FromMimeTypeFilter :
    (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is `fromMimeType$dd_sdk_android_release`
    }
}
