/*
 * Declares a single no-argument callback that implementers must supply.
 */
package o

internal interface PendingUserInfoNotifier {

    public fun notifyPendingUserInfo()
}
