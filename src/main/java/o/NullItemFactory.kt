/*
 * Returns null for any argument, so through ListItemContentMapper every index maps to null.
 */
package o

object NullItemFactory : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
