/*
 * Carries a typed payload. The public constructor assigns a random UUID, so equal payloads never
 * compare equal.
 */
package o

import java.util.UUID

public data class Notification private constructor(
    val type: String,
    val data: Map<String, Any>,
    private val id: String
) {

    constructor(type: String, data: Map<String, Any>) : this(type, data, UUID.randomUUID().toString())
}
