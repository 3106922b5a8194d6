package com.prirero.android.legalrequirements

import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The legal documents kept for offline reading: stored by their address and read back, with a
 * default when nothing (or something unreadable) is stored.
 */
@RunWith(RobolectricTestRunner::class)
class CachedLegalDocumentsStoreManagerTest {

    @Test
    fun aStoredDocumentAndThePdfLinksAreReadBack() {
        val store = CachedLegalDocumentsStoreManager()
        val terms = CachedLegalDocumentLink(
            "https://legal.example.org/terms",
            listOf(CachedLegalDocumentData("en", "<p>Terms</p>"), CachedLegalDocumentData("fr", "<p>Conditions</p>"))
        )
        val pdfs = arrayOf(CachedLegalPdfLink("en", "https://legal.example.org/files/terms.pdf"))

        store.storeHtmlDocument(terms)
        store.storePdfLinks("brand", pdfs)

        assertEquals(terms, store.getHtmlDocument("https://legal.example.org/terms"))
        assertArrayEquals(pdfs, store.getPdfLinks("brand"))
    }

    @Test
    fun nothingStoredOrUnreadableGivesTheDefaults() {
        val store = CachedLegalDocumentsStoreManager()
        store.storeETag("https://legal.example.org/broken", "not json")

        assertEquals(CachedLegalDocumentLink(), store.getHtmlDocument("https://legal.example.org/missing"))
        assertEquals(CachedLegalDocumentLink(), store.getHtmlDocument("https://legal.example.org/broken"))
        assertEquals(0, store.getPdfLinks("other brand").size)
    }
}
