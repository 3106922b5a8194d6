/*
 * Fills the given event's offline agenda from a copy stored in the loader's Room database or by
 * fetching it. The stored event is read inside a database transaction. When it is not reused, a
 * URL is built from the base URL and event id through a reflected static method and the agenda is
 * fetched. Returns Unit when the event was filled and null when the fetch gave nothing.
 */
package o

import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.room.RoomDatabase

import com.prirero.android.domain.data.model.PrireRoEvent

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope

import org.joda.time.DateTime

class OfflineAgendaRefresh(
    private val loader: OfflineAgendaLoader,
    private val eventId: String,
    private val databaseKey: String,
    private val forceRefresh: Boolean,
    private val baseUrl: String,
    private val event: PrireRoEvent
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val dataSource = loader.dataSource()
        val storedEvent = DatabaseTransactions.runInTransaction(dataSource.database as RoomDatabase,
            StoredEventQuery(dataSource, eventId, databaseKey, null) as suspend () -> PrireRoEvent?) as PrireRoEvent?
        // A stored agenda refreshed today is reused unless a refresh is forced.
        if (storedEvent != null && DateTime(storedEvent.getLastOfflineRefreshMillis()).withTimeAtStartOfDay().equals(DateTime.now().withTimeAtStartOfDay()) && !forceRefresh) {
            event.setOfflineAgenda(storedEvent.getOfflineAgenda())
            event.setLastOfflineRefreshMillis(storedEvent.getLastOfflineRefreshMillis())
            return Unit
        }
        val fetcher = loader.agendaFetcher()
        val url = try {
            val args = arrayOfNulls<Any>(2)
            args[1] = eventId
            args[0] = baseUrl
            (HiddenClasses.load(ExpandableListView.getPackedPositionChild(0L) + 1,
                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                KeyEvent.keyCodeFromString("") + 32) as Class<*>)
                .getMethod("AudioAttributesImplApi21Parcelizer", String::class.java, String::class.java)
                .invoke(null, *args) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val agenda = fetcher.fetchAgenda(url)
        if (agenda != null) {
            event.setOfflineAgenda(agenda)
            // The new refresh time is set only on the in-memory event.
            event.setLastOfflineRefreshMillis(System.currentTimeMillis())
            return Unit
        }
        return null
    }
}
