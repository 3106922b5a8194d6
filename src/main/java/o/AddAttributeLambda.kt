/*
 * Inserts the name and value as one SafeAttribute through attributeDao.
 */
package o

public suspend fun DataRepository.AddAttributeLambda(name: String, value: String) {
    this.database.attributeDao().insert(SafeAttribute(name, value))
}
