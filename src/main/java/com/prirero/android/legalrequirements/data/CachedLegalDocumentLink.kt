package com.prirero.android.legalrequirements.data

/**
 * A legal document's address with its HTML in each language, kept for offline reading.
 */
data class CachedLegalDocumentLink(
    val url: String = "",
    val data: List<CachedLegalDocumentData> = emptyList()
)
