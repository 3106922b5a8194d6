/*
 * Contract for a single parameterless action.
 */
package app

interface Command {
    fun execute()
}
