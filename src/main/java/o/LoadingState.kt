/*
 * Singleton screen state with no data, used for the loading case.
 */
package o

object LoadingState : ScreenState()
