/*
 * Receives a start position and item count for inserted, changed or removed ranges.
 */
package o

interface ItemRangeCallback {
	public fun onRangeInserted(positionStart: Int, itemCount: Int): Unit
	public fun onRangeChanged(positionStart: Int, itemCount: Int): Unit
	public fun onRangeRemoved(positionStart: Int, itemCount: Int): Unit
}
