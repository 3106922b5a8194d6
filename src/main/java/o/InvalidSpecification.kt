package o

import androidx.window.core.SpecificationComputer
import androidx.window.core.SpecificationComputer.VerificationMode
import androidx.window.core.WindowStrictModeException

/**
 * A [SpecificationComputer] implementation that indicates that the value provided has failed a
 * predicate using the [verificationMode] specified. This failure mode can be configured to
 * throw, log a warning, or stay silent depending on the configuration.
 */
internal class InvalidSpecification<T : Any>(
    private val value: T,
    private val tag: String,
    private val message: String,
    private val logger: LogHandler,
    private val verificationMode: VerificationMode,
) : SpecificationComputer<T>() {

    /**
     * Create a new [WindowStrictModeException] that will be thrown in the case of
     * [VerificationMode.STRICT] as the verification mode. The first two frames of its stack
     * trace are dropped. The exception message includes the value that failed the predicate
     * and its message.
     */
    private val exception: WindowStrictModeException = WindowStrictModeException(
        IconCompatParcelizer(
            value,
            message,
        )
    )
        .apply {
            // drop(2) on a trace shorter than two frames gives an empty trace rather than failing.
            val original = stackTrace
            val stripped = original.drop(
                n = 2,
            )
                .toTypedArray()
            stackTrace = stripped
        }

    /**
     * Further predicates are not run, so only the first failure's message is reported.
     */
    override fun read(
        message: String,
        function: (T) -> Boolean,
    ): SpecificationComputer<T> = this

    @Suppress("UNREACHABLE_CODE")
    override fun write(): T {
        // STRICT throws the exception built at construction, so its trace points at where this
        // object was created, not at write().
        when (verificationMode) {
            VerificationMode.STRICT -> throw exception
            // LOG reports the same text the STRICT exception would carry, then falls through to
            // return null.
            VerificationMode.LOG -> {
                logger.log(
                    tag,
                    IconCompatParcelizer(
                        value,
                        message,
                    ),
                )
            }
            else -> {}
        }

        // Every mode except STRICT ends here and returns null, even though T is declared non-null.
        @Suppress("UNCHECKED_CAST")
        return null as T
    }

    companion object {
        const val SEED = 0b10001010

        /** Encoded byte data; not read by this class. */
        private val encoded = byteArrayOf(
            0x63, 0x34, 0xE7.toByte(), 0xCF.toByte(), 0xF5.toByte(), 0x13,
            0xE9.toByte(), 0xCB.toByte(), 0x3C, 0xF3.toByte(), 0x0B, 0xF7.toByte(),
            0xC5.toByte(), 0x23, 0x1F, 0xEB.toByte(), 0x00, 0x06, 0xE7.toByte(), 0x1C,
            0xED.toByte(), 0x00, 0x00, 0xDE.toByte(), 0x25, 0xF7.toByte(), 0x06, 0xF6.toByte(),
            0x07, 0x04,
        )
    }
}
