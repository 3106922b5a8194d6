/*
 * Supplies a new, empty mutable ArrayList each time create() is called.
 */
package o

class ArrayListFactory : Factory<Any?> {
    override fun create(): Any? {
        return ArrayList<Any?>()
    }
}
