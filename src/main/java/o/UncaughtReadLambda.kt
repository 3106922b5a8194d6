/*
 * A suspending callable that returns whatever the owner's store repository read yields.
 */
package o

class UncaughtReadLambda(private val owner: CachedApiRepository) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        with(owner) {
            return store.repository().read()
        }
    }
}
