/*
 * Declares another member-less ActiveActionScope singleton, a distinct instance from
 * PendingActionScope.
 */
package o

internal object PendingErrorScope : ActiveActionScope()
