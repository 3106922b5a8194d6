/*
 * Appends the item to a container that must be a MutableList.
 */
package o

class ListAdder : Accumulator<Any?, Any?> {
    override fun accept(a: Any?, t: Any?) {
        (a as MutableList<Any?>).add(t)
    }
}
