/*
 * Forwards to attributeDao().clearAll() and returns its result to the caller.
 */
package o

public suspend fun DataRepository.ClearEventsAction() =
    this.database.attributeDao().clearAll()
