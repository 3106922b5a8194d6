/*
 * A single shared BaseState instance that carries no data of its own.
 */
package o

object EmptyState : BaseState()
