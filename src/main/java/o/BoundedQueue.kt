/*
 * Holds the newest points, evicting the oldest from the front before each append at the back.
 */
package o

import java.util.ArrayDeque

class BoundedQueue<T> constructor(private val maxSize : Int) : ItemBuffer<T> {

    /**
     * Starting capacity caps at 10, so a maxSize of 1000 still starts small and grows on demand.
     */
    private val items = ArrayDeque<ItemHistory.Group.Part.Point<T>>(maxSize.coerceAtMost(10))

    override fun read(): Collection<ItemHistory.Group.Part.Point<T>> = items

    override fun add(point: ItemHistory.Group.Part.Point<T>) {
        // Drops the oldest items so the queue stays below maxSize
        while (items.size >= maxSize) {
            items.pollFirst()
        }
        items.offerLast(point)
    }

    override fun isEmpty(): Boolean = read().isEmpty()

}
