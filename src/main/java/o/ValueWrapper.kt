/*
 * Sealed base for types carrying one WrappedValue, which subclasses may override.
 */
package o

sealed class ValueWrapper(open val value: WrappedValue)
