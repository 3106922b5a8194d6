package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import o.Attribute
import o.DBCachedResponse
import o.EventDao
import o.EventTag
import o.EventTagUpdate

/**
 * The DAO of PrireRoDB, written over Room's runtime against the tables that PrireRoDB_Impl creates.
 *
 * An event is a row of `events`: id is its appEIDPID, name its eid, waEventId its pid, host its
 * node url, description the whole event as JSON (the model's JSON names), lastOpened the time it
 * was last stored; the current event is the one stored last. An account is a row of `accounts`:
 * id and username are its name, nodeId its type, bio the whole account as JSON. A cached
 * response is a row of `responses`: url is its key (event, parameters' hash and endpoint), value
 * its JSON. The users blocked in an event are a row of `blocked_users`: eventId is the event's
 * appEIDPID, blockedIds their ids as a JSON list. The columns the models have no value for hold their empty value.
 *
 * Members that no caller uses yet are not written and say so when called.
 */
class PrireRoDao_Impl(private val db: RoomDatabase) : EventDao {

    companion object {
        private const val UPSERT_EVENT = "INSERT OR REPLACE INTO `events` (`id`,`cover`,`icon`,`logo`,`name`,`start`,`end`,`location`,`host`,`description`,`joined`,`parentId`,`nameParts`,`privacy`,`waInviteCode`,`waDirectJoin`,`sharedUrl`,`lastOpened`,`userStatus`,`banner`,`locationVerified`,`waEventId`) VALUES (?,'','','',?,NULL,NULL,'',?,?,1,NULL,'',NULL,NULL,'','',?,NULL,NULL,NULL,?)"

        private const val UPSERT_ACCOUNT = "INSERT OR REPLACE INTO `accounts` (`id`,`nodeId`,`username`,`avatar`,`emailhash`,`fullname`,`company`,`position`,`location`,`bio`,`jobTitle`,`salutation`,`hasUnreadEventMessages`,`hasUnreadEventMessagesError`,`hasUnreadConversations`,`hasUnreadConversationsError`,`eventId`,`selectedProductId`,`profileUpdateDate`,`profileUpdateError`) VALUES (?,?,?,'','','','','','',?,'','',0,0,0,0,NULL,NULL,NULL,0)"

        /** Type converters that this DAO needs from the builder: none. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }

    private suspend fun <T> io(block: () -> T): T =
        withContext(db.queryExecutor.asCoroutineDispatcher()) { block() }

    private fun write(sql: String, vararg args: Any?) {
        db.assertNotSuspendingTransaction()
        db.compileStatement(sql).use { statement ->
            SimpleSQLiteQuery.bind(statement, arrayOf(*args))
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    private fun readEvents(sql: String, vararg args: Any?): List<PrireRoEvent> =
        db.query(SimpleSQLiteQuery(sql, arrayOf(*args))).use { cursor ->
            val events = ArrayList<PrireRoEvent>(cursor.count)
            while (cursor.moveToNext()) {
                events.add(ObjectMapperFactory.getMapper().readValue(cursor.getString(0), PrireRoEvent::class.java))
            }
            events
        }

    private fun count(sql: String): Int =
        db.query(SimpleSQLiteQuery(sql)).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }

    private fun upsertEvent(event: PrireRoEvent) = write(
        UPSERT_EVENT,
        event.appEIDPID,
        event.eid,
        event.nodeUrl,
        ObjectMapperFactory.getMapper().writeValueAsString(event),
        System.currentTimeMillis(),
        event.pid
    )

    override suspend fun getCurrentEvent(): PrireRoEvent? = io {
        readEvents("SELECT `description` FROM `events` ORDER BY `lastOpened` DESC, rowid DESC LIMIT 1").firstOrNull()
    }

    override suspend fun insertEvent(event: PrireRoEvent) = io { upsertEvent(event) }

    override suspend fun updateEvent(event: PrireRoEvent) = io { upsertEvent(event) }

    override suspend fun deleteEvent(eventId: String) = io {
        write("DELETE FROM `events` WHERE `name` = ?", eventId)
    }

    /** Deletes the one stored event whose id (its appEIDPID) is [eventId]. */
    override suspend fun deleteByEventId(eventId: String) = io {
        write("DELETE FROM `events` WHERE `id` = ?", eventId)
    }

    override suspend fun countEvents(): Int = io { count("SELECT COUNT(*) FROM `events`") }

    override suspend fun findEvent(first: String, second: String): PrireRoEvent? = io {
        readEvents("SELECT `description` FROM `events` WHERE `name` = ? AND `waEventId` = ? LIMIT 1", first, second).firstOrNull()
    }

    override suspend fun getEvents(): List<PrireRoEvent> = io {
        readEvents("SELECT `description` FROM `events` ORDER BY `lastOpened` DESC, rowid DESC")
    }

    override suspend fun saveAccount(account: DBAccount) = io {
        write(UPSERT_ACCOUNT, account.name, account.type.value, account.name, ObjectMapperFactory.getMapper().writeValueAsString(account))
    }

    override suspend fun removeAccount(account: DBAccount) = io {
        write("DELETE FROM `accounts` WHERE `id` = ?", account.name)
    }

    override suspend fun countAccounts(): Int = io { count("SELECT COUNT(*) FROM `accounts`") }

    private fun responseKey(endPoint: String, paramsHash: Int, appEIDPID: String) = "$appEIDPID|$paramsHash|$endPoint"

    private fun readResponse(endPoint: String, paramsHash: Int, appEIDPID: String): DBCachedResponse? =
        db.query(SimpleSQLiteQuery("SELECT `value` FROM `responses` WHERE `url` = ?", arrayOf(responseKey(endPoint, paramsHash, appEIDPID))))
            .use { cursor -> if (cursor.moveToFirst()) DBCachedResponse(endPoint, appEIDPID, paramsHash, cursor.getString(0)) else null }

    override suspend fun saveValue(value: DBCachedResponse) = io {
        write(
            "INSERT OR REPLACE INTO `responses` (`url`,`value`,`expirationTimeout`) VALUES (?,?,0)",
            responseKey(value.endPoint, value.paramsHash, value.appEIDPID),
            value.responseJson ?: ""
        )
    }

    override suspend fun getValue(id: String, index: Int, field: String): DBCachedResponse? = io { readResponse(id, index, field) }

    /** The stored response, again each time `responses` changes; nothing while there is none. */
    override fun observeValue(id: String, index: Int, field: String): Flow<DBCachedResponse> = callbackFlow {
        val observer = object : InvalidationTracker.Observer("responses") {
            override fun onInvalidated(tables: Set<String>) {
                trySend(Unit)
            }
        }
        db.invalidationTracker.addObserver(observer)
        trySend(Unit)
        awaitClose { db.invalidationTracker.removeObserver(observer) }
    }.mapNotNull { io { readResponse(id, index, field) } }

    /** The result of [read], again each time one of [tables] changes. */
    private fun <T> observe(vararg tables: String, read: () -> T): Flow<T> = callbackFlow {
        val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
            override fun onInvalidated(tables: Set<String>) {
                trySend(Unit)
            }
        }
        db.invalidationTracker.addObserver(observer)
        trySend(Unit)
        awaitClose { db.invalidationTracker.removeObserver(observer) }
    }.map { io(read) }

    private fun readAccounts(): List<DBAccount> =
        db.query(SimpleSQLiteQuery("SELECT `bio` FROM `accounts` ORDER BY rowid")).use { cursor ->
            val accounts = ArrayList<DBAccount>(cursor.count)
            while (cursor.moveToNext()) {
                accounts.add(ObjectMapperFactory.getMapper().readValue(cursor.getString(0), DBAccount::class.java))
            }
            accounts
        }

    override fun observeEvents(): Flow<List<PrireRoEvent>> =
        observe("events") { readEvents("SELECT `description` FROM `events` ORDER BY `lastOpened` DESC, rowid DESC") }

    override fun observeAccounts(): Flow<List<DBAccount>> = observe("accounts") { readAccounts() }

    /** The current event (the one stored last), again each time `events` changes; null while there is none. */
    @Suppress("UNCHECKED_CAST")
    override fun observeCurrentEvent(): LiveData<PrireRoEvent> =
        observe("events") {
            readEvents("SELECT `description` FROM `events` ORDER BY `lastOpened` DESC, rowid DESC LIMIT 1").firstOrNull()
        }.asLiveData() as LiveData<PrireRoEvent>

    private fun readIds(eventId: String): List<String> =
        db.query(SimpleSQLiteQuery("SELECT `blockedIds` FROM `blocked_users` WHERE `eventId` = ?", arrayOf(eventId)))
            .use { cursor -> if (cursor.moveToFirst()) ObjectMapperFactory.getMapper().readValue(cursor.getString(0), Array<String>::class.java).toList() else emptyList() }

    /** The ids blocked in the event, again each time `blocked_users` changes; an empty list while there are none. */
    override fun observeIds(eventId: String): Flow<List<String>> = observe("blocked_users") { readIds(eventId) }

    override suspend fun saveIds(eventId: String, ids: List<String>) = io {
        write("INSERT OR REPLACE INTO `blocked_users` (`eventId`,`blockedIds`) VALUES (?,?)", eventId, ObjectMapperFactory.getMapper().writeValueAsString(ids))
    }

    private fun unused(name: String): Nothing =
        throw UnsupportedOperationException("EventDao.$name has no caller in this build and is not written")

    override suspend fun getAttribute(key: String): Attribute? = unused("getAttribute")
    override suspend fun saveTag(tag: EventTag) = unused("saveTag")
    override suspend fun updateTag(update: EventTagUpdate) = unused("updateTag")
    override fun observeEventsSorted(): Flow<List<PrireRoEvent>> = unused("observeEventsSorted")
    override suspend fun getTag(eventId: String): EventTag? = unused("getTag")
    override suspend fun saveAttribute(attribute: Attribute) = unused("saveAttribute")
    override suspend fun updateEvent(id: String, value: String) = unused("updateEvent(id, value)")
}
