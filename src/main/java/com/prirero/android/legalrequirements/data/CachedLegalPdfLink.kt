package com.prirero.android.legalrequirements.data

/**
 * The address of the PDF of the legal documents in one language.
 */
data class CachedLegalPdfLink(val language: String = "", val pdfUrl: String = "")
