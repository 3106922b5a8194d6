/*
 * Singleton ViewUpdateKind case that carries no state of its own.
 */
package o

object ActiveViewUpdate : ViewUpdateKind()
