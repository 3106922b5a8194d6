package o

/**
 * Default value factory for the view model store provider local: there is none.
 */
object NullProvider : () -> Nothing? {
    /**
     * No store is provided by default, so lookup falls back to the view.
     */
    override fun invoke(): Nothing? = null
}
