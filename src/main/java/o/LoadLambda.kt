/*
 * Forwards to attributeDao().load() and returns its result unchanged.
 */
package o

public suspend fun DataRepository.LoadLambda() =
    this.database.attributeDao().load()
