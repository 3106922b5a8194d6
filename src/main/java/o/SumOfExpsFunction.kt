/*
 * Evaluates a*exp(b*x) + c*exp(d*x) + e for numeric x and returns a Double.
 */
package o

import kotlin.math.exp

class SumOfExpsFunction(
    private val a: Double,
    private val b: Double,
    private val c: Double,
    private val d: Double,
    private val e: Double,
) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? {
        val xDouble = (x as Number).toDouble()
        // Example: a=1, b=0, c=2, d=0 and e=3 give 1 + 2 + 3 = 6 for any x.
        return (a * exp(b * xDouble) + c * exp(d * xDouble) + e)
    }
}
