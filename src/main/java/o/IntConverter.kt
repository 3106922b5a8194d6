package o

import kotlin.jvm.internal.Lambda

/**
 * A converter class that converts input values into [Int].
 */
object IntConverter : Lambda<Int>(1), (Any) -> Int {
    /**
     * Throws ClassCastException unless p1 is a Number; 3.9 becomes 3, and a Long keeps only its
     * low 32 bits.
     */
    override fun invoke(p1: Any): Int = (p1 as Number).toInt()
}
