/*
 * Singleton screen state with no data, used for the error case.
 */
package o

object ErrorState : ScreenState()
