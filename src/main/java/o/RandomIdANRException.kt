/*
 * Creates an ANRException with a fresh random UUID and an empty sequence.
 */
package o

import java.util.UUID
import kotlin.sequences.emptySequence

class RandomIdANRException : ANRException(
    UUID.randomUUID().toString(),
    emptySequence(),
)
