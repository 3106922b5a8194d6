/*
 * Builds EnumNavDoc instances from plain maps with the app's object mapper, hands them to
 * SpotManMenuViewModel through load or updateNavDoc, and reads the resulting rows from uiState.
 */
package com.prirero.android.spotmanmenu

import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.SpotManMenuViewModel

/** How the app menu's rows come from its nav doc. */
@RunWith(RobolectricTestRunner::class)
class SpotManMenuViewModelTest {

    /**
     * Mirrors the doc's row shape: an id, render.row_type, mustache.title, and one tap entry in
     * "on" per target, or an empty list when no targets are given.
     */
    private fun row(id: String, type: String, title: String, vararg targets: String): Map<String, Any?> =
        mapOf("id" to id, "render" to mapOf("row_type" to type), "mustache" to mapOf("title" to title),
            "on" to targets.map { mapOf("type" to "tap", "target" to it) })

    /**
     * Every menu gets the same single header "h", titled "About", ahead of the given elements.
     */
    private fun menu(vararg elements: Map<String, Any?>): EnumNavDoc = ObjectMapperFactory.getMapper().convertValue(
        mapOf("id" to "app-menu", "type" to "enum_nav",
            "headers" to listOf(row("h", "spotmanheaderrow_nav", "About")), "elements" to elements.toList()),
        EnumNavDoc::class.java
    )

    @Test
    fun headersComeFirstRowsOfOtherKindsAreLeftOutAndEachTapTargetIsKept() {
        val viewModel = SpotManMenuViewModel()
        // Before any load, items is null rather than an empty list.
        assertNull(viewModel.uiState.value.items)

        viewModel.load(menu(
            row("a", "spotmanitemrow_nav", "Agenda", "prirero://presentNav?a", "prirero://alert?b"),
            row("t", "txtrow_nav", "Plain text row")
        ))

        val rows = viewModel.uiState.value.items!!
        // The header comes first and the txtrow_nav row is dropped, leaving ["h", "a"].
        assertEquals(listOf("h", "a"), rows.map { it.id })
        assertEquals("About", (rows[0] as HeaderRow).text)
        assertEquals(listOf("prirero://presentNav?a", "prirero://alert?b"), (rows[1] as ItemRow).target)
        // Loading is false once the rows are set.
        assertEquals(false, viewModel.uiState.value.loading)
    }

    @Test
    fun openingTheMenuAgainKeepsItsRowsUntilANewDocIsHandedOn() {
        val viewModel = SpotManMenuViewModel()
        viewModel.load(menu(row("a", "spotmanitemrow_nav", "Agenda")))
        val first = viewModel.uiState.value.items

        viewModel.load(null)
        // assertSame shows that load(null) keeps the very same list instance.
        assertSame(first, viewModel.uiState.value.items)

        viewModel.updateNavDoc(menu(row("b", "spotmanitemrow_nav", "Rooms")), true)
        // The new doc replaces the old rows: "a" is gone and "b" follows the header.
        assertEquals(listOf("h", "b"), viewModel.uiState.value.items!!.map { it.id })
    }
}
