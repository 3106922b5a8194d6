/*
 * Evaluates (a*(1 + b*x) + b*c)*exp(b*x), the derivative of (a*x + c)*exp(b*x), for numeric x.
 */
package o

import kotlin.math.exp

class ExpWeightedFunction(
    private val a: Double,
    private val b: Double,
    private val c: Double,
) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? {
        val xDouble = (x as Number).toDouble()
        // At x = 0 the result is a + b*c.
        return (a * (1 + b * xDouble) + b * c) * exp(b * xDouble)
    }
}
