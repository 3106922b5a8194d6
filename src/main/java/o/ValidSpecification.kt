/*
 * Holds a value that has passed every check so far. read runs the predicate and keeps this object
 * on success, or switches to InvalidSpecification, whose later reads are ignored. write returns
 * the value unchanged.
 */
package o

import androidx.window.core.SpecificationComputer
import androidx.window.core.SpecificationComputer.VerificationMode

internal class ValidSpecification<T : Any>(
    private val value: T,
    private val tag: String,
    private val verificationMode: VerificationMode,
    private val logger: LogHandler,
) : SpecificationComputer<T>() {
    override fun read(
        message: String,
        function: (T) -> Boolean,
    ): SpecificationComputer<T> {
        return when (function.invoke(value)) {
            true -> this
            else -> InvalidSpecification(
                value = value,
                tag = tag,
                message = message,
                logger = logger,
                verificationMode = verificationMode,
            )
        }
    }

    override fun write(): T = value
}
