/*
 * A mapper that returns its input unchanged, null included.
 */
package o

class IdentityMapper : Mapper<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return t
    }
}
