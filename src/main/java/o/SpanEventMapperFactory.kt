/*
 * Wraps a Retrofit implementation of the SpanEventMapper interface in a new NoOpSpanEventMapper on
 * each call.
 */
package o

import kotlin.jvm.functions.Function0

internal object SpanEventMapperFactory : Function0<NoOpSpanEventMapper> {
    override fun invoke(): NoOpSpanEventMapper {
        return NoOpSpanEventMapper(
            ServiceLocator.retrofit().create(SpanEventMapper::class.java)
        )
    }
}
