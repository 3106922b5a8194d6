/*
 * Creates view models of a given class through a factory, and the overload that takes only a class
 * always throws UnsupportedOperationException.
 */
package o

public object ViewModelFactoryHelper {
    @JvmStatic
    public fun <T : AppViewModel> create(
        factory: ModelProvider.Factory,
        c: Class<T>,
        extras: ViewModelExtras,
    ): T {
        // Delegates to the factory's create that takes only the class.
        return factory.create(c)
    }

    @JvmStatic
    public fun <T : AppViewModel> create(c: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method.",
        )
    }
}
