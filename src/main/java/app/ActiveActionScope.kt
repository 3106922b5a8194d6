/*
 * Sealed scope type whose id defaults to a random UUID's upper 64 bits.
 */
package app

import java.util.UUID

sealed class ActiveActionScope(val id: Long = UUID.randomUUID().mostSignificantBits)
