/*
 * Marker type with an empty companion object for extension members.
 */
package o

interface Transition {
    companion object
}
