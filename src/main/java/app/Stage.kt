/*
 * A Stage adds no members of its own to Node of the same element type.
 */
package app

public interface Stage<T> : Node<T>
