/*
 * Evaluates a*b*exp(b*x) + c*d*exp(d*x), the derivative of a*exp(b*x) + c*exp(d*x), at a numeric
 * x.
 */
package o

import kotlin.math.exp

class ExpProductFunction(
    private val a: Double,
    private val b: Double,
    private val c: Double,
    private val d: Double,
) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? {
        val xDouble = (x as Number).toDouble()
        // At x = 0 this reduces to a*b + c*d.
        return (a * b * exp(b * xDouble) + c * d * exp(d * xDouble))
    }
}
