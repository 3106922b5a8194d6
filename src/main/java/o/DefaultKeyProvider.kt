/*
 * Builds BringIntoViewSaveableAdapter instances from a pair of lambdas. It also keeps one shared
 * identity adapter, created when the object initializes, which identity() hands out for any type.
 */
package o

public object DefaultKeyProvider {
    // Hands values through unchanged in both directions.
    private val identityAdapter: BringIntoViewSaveableAdapter<Any, Any>

    init {
        val save: (ValueMatcher, Any) -> Any = { _, original -> original }
        val restore: (Any) -> Any = { original -> original }
        // The identity adapter is built through the same create path, so it is set before
        // identity() can read it.
        identityAdapter = create(save, restore)
    }

    public fun <Original, Saveable : Any> create(
        saveFunction: (ValueMatcher, Original) -> Saveable,
        restoreFunction: (Saveable) -> Original
    ): BringIntoViewSaveableAdapter<Original, Saveable> {
        // The returned adapter only forwards its calls, and the ValueMatcher reaches saveFunction
        // untouched.
        return object : BringIntoViewSaveableAdapter<Original, Saveable> {
            override fun restore(saveable: Saveable): Original {
                return restoreFunction(saveable)
            }

            override fun save(valueMatcher: ValueMatcher, original: Original): Saveable {
                return saveFunction(valueMatcher, original)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    public fun <T> identity(): BringIntoViewSaveableAdapter<T, Any> {
        // The cast is unchecked: one instance serves every T, and this holds only because save and
        // restore return their input unchanged.
        return identityAdapter as BringIntoViewSaveableAdapter<T, Any>
    }
}
