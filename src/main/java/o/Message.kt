/*
 * Pairs a message string with an id from a random UUID's high 64 bits.
 */
package o

import java.util.UUID

internal data class Message private constructor(
    val message: String,
    val id: Long,
) {
    constructor(message: String) : this(
        message = message,

        id = UUID
            .randomUUID()
            .mostSignificantBits,
    )
}
