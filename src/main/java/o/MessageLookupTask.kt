/*
 * Passes key and value to the DAO's lookup and returns its result.
 */
package o

public suspend fun DataRepository.MessageLookupTask(key: String, value: String) =
    this.database.attributeDao().lookup(key, value)
