/*
 * Returns a new TagRegistry, constructed without arguments, on each call.
 */
package o

internal object TagRegistryFactory : () -> TagRegistry {
    override fun invoke(): TagRegistry {
        return TagRegistry()
    }
}
