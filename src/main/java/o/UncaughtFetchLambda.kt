/*
 * A suspending callable that asks the owner's store repository to fetch the given nullable value.
 */
package o

class UncaughtFetchLambda(private val owner: CachedApiRepository, private val value: String?) : suspend () -> Unit {
    override suspend fun invoke() {
        with(owner) {
            store.repository().fetch(value)
        }
    }
}
