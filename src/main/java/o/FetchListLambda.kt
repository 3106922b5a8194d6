/*
 * Returns the DAO's fetchAll list, or an empty list on null.
 */
package o

public suspend fun DataRepository.FetchListLambda() =
    this.database.attributeDao().fetchAll() ?: emptyList()
