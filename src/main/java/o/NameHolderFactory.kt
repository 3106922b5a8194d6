/*
 * Creates a NameHolder from the ServiceLocator's context on every invocation.
 */
package o

internal object NameHolderFactory : () -> NameHolder {
    override fun invoke(): NameHolder {
        val context = ServiceLocator.context()
        return NameHolder(context)
    }
}
