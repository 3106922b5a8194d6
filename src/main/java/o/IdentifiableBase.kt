package o

import java.util.UUID

/**
 * Private, so subclasses cannot pass an id; only the random UUID below is used.
 */
abstract class IdentifiableBase private constructor(id: String) {
    // Each instance gets a random UUID as its id
    constructor() : this(UUID.randomUUID().toString())
}
