/*
 * Evaluates f(x) = (a + b*x)*exp(c*x) + d for a numeric argument and returns it boxed as a Double.
 */
package o

import kotlin.math.exp

class ExpPolynomialFunction(
    private val a: Double,
    private val b: Double,
    private val c: Double,
    private val d: Double,
) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? {
        // Any argument that is not a Number, including null, makes this cast throw.
        val xDouble = (x as Number).toDouble()
        // At x = 0 the result is a + d.
        return ((a + b * xDouble) * exp(c * xDouble) + d)
    }
}
