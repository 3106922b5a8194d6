/*
 * Declares storage operations for events, event tags, attributes, accounts, cached responses and
 * per-event id lists. One-shot reads and writes are suspend functions, while the observe methods
 * return Flow streams, and the current event is also exposed as LiveData.
 */
package o

import androidx.lifecycle.LiveData
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.Flow

interface EventDao {

    suspend fun getAttribute(key: String): Attribute?

    suspend fun getCurrentEvent(): PrireRoEvent?

    suspend fun saveTag(tag: EventTag)

    fun observeEvents(): Flow<List<PrireRoEvent>>

    suspend fun insertEvent(event: PrireRoEvent)

    suspend fun deleteEvent(eventId: String)

    suspend fun countEvents(): Int

    suspend fun updateTag(update: EventTagUpdate)

    fun observeEventsSorted(): Flow<List<PrireRoEvent>>

    /**
     * Takes the same id, index and field key as getValue, but returns a Flow instead of a single
     * nullable result.
     */
    fun observeValue(id: String, index: Int, field: String): Flow<DBCachedResponse>

    suspend fun updateEvent(event: PrireRoEvent)

    suspend fun saveAccount(account: DBAccount)

    suspend fun findEvent(first: String, second: String): PrireRoEvent?

    suspend fun getTag(eventId: String): EventTag?

    suspend fun getEvents(): List<PrireRoEvent>

    suspend fun saveAttribute(attribute: Attribute)

    /**
     * Keyed by event id, the same key that saveIds takes.
     */
    fun observeIds(eventId: String): Flow<List<String>>

    suspend fun saveIds(eventId: String, ids: List<String>)

    suspend fun removeAccount(account: DBAccount)

    suspend fun countAccounts(): Int

    suspend fun saveValue(value: DBCachedResponse)

    fun observeAccounts(): Flow<List<DBAccount>>

    /**
     * LiveData form of the current event that getCurrentEvent returns once.
     */
    fun observeCurrentEvent(): LiveData<PrireRoEvent>

    suspend fun getValue(id: String, index: Int, field: String): DBCachedResponse?

    suspend fun updateEvent(id: String, value: String)

    suspend fun deleteByEventId(eventId: String)
}
