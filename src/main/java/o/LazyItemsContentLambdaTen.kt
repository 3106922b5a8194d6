package o

import kotlin.jvm.internal.Lambda

// Maps an item index to the value the given function computes for that item.
class LazyItemsContentLambdaTen(private val content: (Any?) -> Any?, private val items: List<Any?>) :
    Lambda<Any?>(1),
    (Any?) -> Any? {

    /**
     * p1 must be a Number; an index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        return this.content(this.items.get(index))
    }
}
