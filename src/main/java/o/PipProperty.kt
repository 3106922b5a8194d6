/*
 * Pairs a picture-in-picture property record with a factory that builds sinks only for encodings
 * in its configured set. Each sink it builds gets the factory's shared context and backend.
 */
package o

import com.prirero.android.utils.analytics.events.PictureInPictureEvent

internal data class PipProperty(
    val duration: Long,
    val state: PictureInPictureEvent.State,
    val analyticsParams: Map<String, Any?>?
) : BaseProperty() {

    class Factory(
        private val encodings: Set<Encoding>,
        private val context: SinkContext,
        private val backend: SinkBackend
    ) : SinkFactory {
        override fun <T> create(
            name: String,
            type: Class<T>,
            encoding: Encoding,
            converter: Converter<T, ByteArray>
        ): Sink<T> {
            // An encoding outside the set fails at once with IllegalArgumentException listing the
            // supported ones, so no sink is ever built for it.
            if (encoding !in encodings) {
                throw IllegalArgumentException(
                    "$encoding is not supported byt this factory. " +
                    "Supported encodings are: $encodings."
                )
            }

            return SinkImpl(context, name, encoding, converter, backend)
        }
    }
}
