package o

/**
 * All three callbacks take the same pair of Int arguments.
 */
interface ItemRangeCallback {
	public fun onRangeInserted(i: Int, j: Int): Unit
	public fun onRangeChanged(i: Int, j: Int): Unit
	public fun onRangeRemoved(i: Int, j: Int): Unit
}
