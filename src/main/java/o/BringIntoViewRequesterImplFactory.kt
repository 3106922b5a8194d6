/*
 * Supplies a new BringIntoViewRequesterImpl on each invocation, typed only as Any.
 */
package o

object BringIntoViewRequesterImplFactory : Function0<Any> {
    override fun invoke(): Any =
        BringIntoViewRequesterImpl()
}
