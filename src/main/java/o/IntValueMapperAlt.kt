/*
 * Applies the same cast-and-convert mapping as IntValueMapper, exposed as its own singleton
 * instance.
 */
package o

import kotlin.jvm.internal.Lambda

internal class IntValueMapperAlt : Lambda<Int>(1), Function1<Any?, Int> {
    companion object {
        @JvmField
        val INSTANCE: IntValueMapperAlt = IntValueMapperAlt()
    }

    override fun invoke(value: Any?): Int = (value as Number).toInt()
}
