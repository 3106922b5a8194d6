/*
 * Adapts two PaddedLists to a ListDiff callback so the diff runs over their stored items. Sizes
 * come from the constructor, not from the lists. Each comparison fetches both items by position
 * and returns true when they are the same instance before deferring to itemCallback.
 */
package o

/**
 * [ListDiff.Callback] over the stored items of two [PaddedList]s. Identical instances count as
 * the same item with the same contents; all other pairs are passed to [itemCallback].
 */
class PaddedListDiffCallback<T>(
    private val oldList: PaddedList<T>,
    private val newList: PaddedList<T>,
    private val itemCallback: ListDiff.ItemCallback<T>,
    private val oldSize: Int,
    private val newSize: Int
) : ListDiff.Callback() {

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList.getItem(oldItemPosition)
        val newItem = newList.getItem(newItemPosition)
        // When the old and new item are the same instance, the payload is the Boolean true rather
        // than anything itemCallback would produce, so consumers must accept that value.
        return if (oldItem === newItem) true else itemCallback.getChangePayload(oldItem, newItem)
    }

    override fun getOldListSize(): Int = oldSize

    override fun getNewListSize(): Int = newSize

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList.getItem(oldItemPosition)
        val newItem = newList.getItem(newItemPosition)
        return if (oldItem === newItem) true else itemCallback.areItemsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList.getItem(oldItemPosition)
        val newItem = newList.getItem(newItemPosition)
        return if (oldItem === newItem) true else itemCallback.areContentsTheSame(oldItem, newItem)
    }
}
