/*
 * Contract for any object that can return its current ProvidedState when asked.
 */
package o

interface StateProvider {
    fun currentState(): ProvidedState
}
