package common

import kotlinx.coroutines.runBlocking
import o.DBCachedResponse
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventStoreTest {

    // A cached response is kept per event and request: the same endpoint for another event or other parameters finds none
    @Test
    fun aCachedResponseBelongsToItsEventAndParameters() = runBlocking {
        val store = ServiceLocator.eventDao()
        store.saveValue(DBCachedResponse("https://node.example.org/agenda", "e1p1", 7, "{\"a\":1}"))

        assertEquals("{\"a\":1}", store.getValue("https://node.example.org/agenda", 7, "e1p1")?.responseJson)
        assertNull(store.getValue("https://node.example.org/agenda", 7, "e2p2"))
        assertNull(store.getValue("https://node.example.org/agenda", 8, "e1p1"))
    }
}
