/*
 * Returns a new MethodRegistry, constructed without arguments, each time it is invoked.
 */
package o

internal object MethodRegistryFactory : () -> MethodRegistry {
    override fun invoke(): MethodRegistry {
        return MethodRegistry()
    }
}
