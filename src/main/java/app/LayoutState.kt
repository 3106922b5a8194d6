package app

class LayoutState(
    val policy: RowMeasurePolicy<Any>,
    val key: Any?,
    val orientation: LayoutOrientation,
    val spacer: SpacerMeasure,
    val startSpacing: SpacingTable.Entry.Anchor,
    val sizeConstraints: List<Pair<SizeModifier, NearestItemsRange<Any>>>,
    val measurables: LazyListItem<
        MeasureKey<Any>,
        ValueSupplier<Any>
        >,
) {
    /**
     * Max-heap of ints with the largest element at the head.
     *
     * Simple wrapper around a [MutableList] to make the API to access the list clearer. Contains
     * all logic for adding and pruning the heap.
     */
    class IntHeap private constructor(val list: MutableList<Int>) {
        constructor() : this(list = ArrayList<Int>())

        fun add(item: Int) {
            // Values equal to the head or the tail are not added again
            if (list.isNotEmpty() &&
                (list.first() == item || list.last() == item)
            ) {
                return
            }
            list += item
            // Position of the added element
            var i = list.size - 1

            // Moves the added item up if necessary
            while (i > 0) {
                // Indices 1 and 2 map to parent 0, and 3 and 4 map to parent 1.
                val parentPos = (i + 1).ushr(1) - 1 // Bitwise floor of ((i + 1) / 2) - 1
                val parentVal = list[parentPos]
                if (item <= parentVal) break
                list[i] = parentVal
                i = parentPos
            }

            list[i] = item
        }

        // Removes and returns the top of the heap. Ensures that no copies of that element remain in
        // the heap.
        fun pop(): Int {
            if (list.size <= 0) {
                DebugFlags.fail("Set is empty".toString())
            }

            val returnVal = list.first()

            // This loops because duplicates can remain after the first removal.
            while (list.isNotEmpty() && list.first() == returnVal) {
                // With one element left, it is replaced by itself and then removed, which leaves
                // the list empty.
                list[0] = list.last()
                list.removeAt(list.size - 1)

                // Moves the replacement item down if necessary
                var i = 0
                val sizeLimit = list.size

                // Only the first size/2 positions have children, so sifting stops there.
                while (i < sizeLimit.ushr(1)) {
                    val shiftVal = list[i]
                    val leftChildPosition = ((i + 1) shl 1) - 1 // (Unsigned) 2 * (i + 1) - 1
                    val childPosition =
                        if (leftChildPosition + 1 < sizeLimit &&
                            list[leftChildPosition] < list[leftChildPosition + 1]
                        ) {
                            leftChildPosition + 1
                        } else {
                            leftChildPosition
                        }

                    if (list[childPosition] <= shiftVal) break

                    list[i] = list[childPosition]
                    list[childPosition] = shiftVal

                    i = childPosition
                }
            }

            return returnVal
        }
    }
}
