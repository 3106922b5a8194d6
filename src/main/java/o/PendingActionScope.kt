/*
 * Declares a singleton ActiveActionScope subclass that adds no members of its own.
 */
package o

internal object PendingActionScope : ActiveActionScope()
