/*
 * Defines a closed set of three singleton access modes that a when expression can match
 * exhaustively.
 */
package shared

sealed class AccessMode {

    object Remote : AccessMode()

    object Read : AccessMode()

    object Write : AccessMode()
}
