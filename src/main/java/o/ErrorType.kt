/*
 * A stateless singleton of type SealedType with no members of its own.
 */
package o

object ErrorType : SealedType()
