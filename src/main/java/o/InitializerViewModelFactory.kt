package o

/**
 * Creates view models with the initializer registered for the requested class.
 * When several initializers match the class, the last one wins.
 *
 * @param initializers pairs of a view model class and the lambda that creates it
 */
class InitializerViewModelFactory(
    private vararg val initializers: NestedFlingCallback<*>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(c: Class<T>, extras: CreationExtras): T {
        var viewModel = null as ViewModel?

        for (entry in initializers) {
            // There is no break, so every matching entry runs its initializer and a later match
            // replaces an earlier one.
            if (entry.clazz == c) {
                val created = entry.initializer(extras) as? ViewModel
                viewModel = created
            }
        }
        // Null when nothing matched or the last match was not a ViewModel; both cases throw.
        return viewModel as? T
            ?: throw IllegalArgumentException("No initializer set for given class ${c.name}")
    }

    /**
     * Without extras, creation skips the initializers and uses the default path.
     */
    override fun create(c: Class<*>): ViewModel
            = ViewModelFactoryDefaults.createViewModel(c)

}
