package com.prirero.android.models

import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.patched.ArrayMap
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A list screen's doc ("list_nav") names its search template, its decoration and one filter
 * settings entry per filter; the screen's filters document tells whether any choice is selected.
 */
@RunWith(RobolectricTestRunner::class)
class ListNavDocFiltersTest {

    private val mapper = ObjectMapperFactory.getMapper()

    @Test
    fun listDocReadsSearchDecorationAndEachFiltersSettings() {
        val doc = mapper.readValue("""
            {"id": "speakers", "type": "list_nav", "index_key": "{{letter}}", "decoration": "indexed",
             "mustache": {"search": "{{name}} {{company}}"},
             "filter_settings": [
               {"title": "Track", "key": "{{track}}", "mode": "sublist"},
               {"title": "Day", "key": "{{day}}", "values": ["Mon", "Tue"]}]}
        """, NavDoc::class.java) as DecoratedNavDoc

        assertEquals("{{name}} {{company}}", doc.searchTemplate)
        assertEquals("indexed", doc.decoration)
        assertEquals(listOf("Track", "Day"), doc.filterSettings.map { it.titleTemplate })
        assertTrue(doc.filterSettings[0].isCollapsed)
        assertEquals(listOf("Mon", "Tue"), doc.filterSettings[1].predefinedValues)
        // A row renders its value for a filter; several values stand split by "|".
        assertEquals(listOf("AI", "Web"),
            doc.filterSettings[0].getRenderedFilterChoiceValuesForRow(RenderValues(mapOf("track" to "AI|Web"))))
        assertEquals("speakers-filter", FiltersDocument.generateFilterId(doc))
    }

    @Test
    fun noSearchTemplateMeansNoSearch() {
        val doc = mapper.readValue("""{"id": "plain", "type": "list_nav"}""", NavDoc::class.java) as DecoratedNavDoc
        assertNull(doc.searchTemplate)
        assertNull(doc.decoration)
    }

    @Test
    fun onlyANonEmptyChoiceSetCountsAsSelection() {
        val filters = FiltersDocument()
        assertFalse(filters.hashSelectedFilters())

        val choices = ArrayMap<Int, HashSet<Int>>()
        choices[0] = HashSet()
        choices[1] = null
        filters.selectedFilterChoices = choices
        assertFalse(filters.hashSelectedFilters())

        choices[1] = hashSetOf(2)
        assertTrue(filters.hashSelectedFilters())

        filters.clearSelectedFilters()
        assertFalse(filters.hashSelectedFilters())
        assertSame("cleared in place", choices, filters.selectedFilterChoices)
    }
}
