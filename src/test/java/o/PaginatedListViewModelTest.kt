package o

import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The paginated list's view model as PaginatedListNavFrg drives it: a new search query, and filters
 * saved by the filters screen under the list's data source path, each ask the screen to invalidate
 * its data (so the next page source is made with them); the same query again asks nothing.
 */
@RunWith(RobolectricTestRunner::class)
class PaginatedListViewModelTest {

    private val doc = ObjectMapperFactory.getMapper().convertValue(
        mapOf("id" to "speakers", "type" to "list_nav", "remote_ds" to mapOf("path" to "/speakers")),
        DecoratedNavDoc::class.java
    )

    @After
    fun clearFilters() {
        ServiceLocator.filtersRepository().optionsByKey.value = emptyMap()
    }

    @Test
    fun searchAndSavedFiltersInvalidateTheList() = runBlocking {
        val viewModel = PaginatedListViewModel(doc)
        assertTrue(viewModel.filterState.value.selectedFilters.isEmpty())
        assertFalse(viewModel.isRefreshing.first())

        val invalidations = async(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5_000) { viewModel.invalidateEvents.take(2).toList() }
        }

        viewModel.onSearchQueryChanged("ada")
        viewModel.onSearchQueryChanged("ada")
        assertEquals("ada", viewModel.searchQuery.value)

        ServiceLocator.filtersRepository().optionsByKey.value =
            mapOf("/speakers" to Filters(mapOf("track" to listOf("keynote"))))
        ShadowLooper.idleMainLooper()

        assertEquals(2, invalidations.await().size)
        assertEquals(mapOf("track" to listOf("keynote")), viewModel.filterState.value.selectedFilters)
    }
}
