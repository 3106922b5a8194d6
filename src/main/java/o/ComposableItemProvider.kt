/*
 * Declares a provider of composable items that loads, refreshes and clears them, updates keys, and
 * registers change callbacks per key.
 */
package o

interface ComposableItemProvider {
    fun fetch()
    fun refresh()
    fun clear()
    fun update(key: SaveableKey, currentKey: SaveableKey)
    fun onChange(key: SaveableKey, lifecycleOwner: ComposableLambdaArg, onAboutToChangeItems: (List<ComposableItem>) -> Unit, afterItemsChanged: (ComposableItemHolder) -> Unit)
}
