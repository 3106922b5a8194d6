/*
 * Persists a list of analytics parameter maps per name through the view event DAO. Append reads
 * the stored list, adds one map and writes the whole list back.
 */
package o

import com.prirero.android.domain.db.PrireRoDB

internal class DbAnalyticsParamsStore(private val db: PrireRoDB) : AnalyticsParamsStore {

    override suspend fun append(name: String, analyticsParams: Map<String, Any?>) {
        val list = get(name).toMutableList()
        list.add(analyticsParams)
        db.rumViewEventDao().insert(ViewEventRecord(name, list))
    }

    override suspend fun get(name: String): List<Map<String, Any?>> {
        // A name with no stored record gives an empty list, so the first append stores a
        // one-element list.
        return db.rumViewEventDao().find(name)?.events ?: emptyList()
    }

    override suspend fun remove(name: String) {
        db.rumViewEventDao().delete(name)
    }
}
