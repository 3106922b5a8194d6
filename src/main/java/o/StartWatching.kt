/*
 * Registers a lifecycle hook for a vendor and product on the provided watcher.
 */
package o

private suspend fun startWatching(
    repository: EventRepository,
    vendorId: String?,
    product:String
) {
    repository.watcherProvider.provideWatcher().addLifeCycleHook(vendorId, product)
}
