/*
 * Caches legal document links, PDF link arrays and ETags in one SharedPreferences file, keyed by
 * URL, branding name or file name. Store methods serialize with the shared object mapper and write
 * with apply, which does not wait for the disk write to finish. Readers return a default
 * CachedLegalDocumentLink, an empty array or an empty string when a key is absent. The two JSON
 * readers also log and swallow any parse failure. All entries share one key space, so clear
 * empties the whole cache at once.
 */
package com.prirero.android.legalrequirements

import android.content.SharedPreferences
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.utils.ObjectMapperFactory
import o.ServiceLocator
import shared.ErrorLogger

@Suppress("TooGenericExceptionCaught")
class CachedLegalDocumentsStoreManager(private val sharedPreferences: SharedPreferences = ServiceLocator.getPreferences(CACHED_LEGAL_DOCUMENT_NAME)) {

    /**
     * Serializes the link to JSON and stores it under its own url, replacing any earlier entry for
     * that URL. Serialization errors reach the caller.
     */
    @Throws(JsonProcessingException::class)
    fun storeHtmlDocument(cachedLegalDocumentLink: CachedLegalDocumentLink) {
        val editor = this.sharedPreferences.edit()
        val jsonValue = ObjectMapperFactory.getMapper().writeValueAsString(cachedLegalDocumentLink)
        editor.putString(cachedLegalDocumentLink.url, jsonValue)
        editor.apply()
    }

    /**
     * A missing key, or any exception while reading or parsing the stored value, gives a freshly
     * built CachedLegalDocumentLink instead of null.
     */
    fun getHtmlDocument(url: String): CachedLegalDocumentLink {

        val cachedLegalDocumentLink =
            try {
                val jsonValue = this.sharedPreferences.getString(url, null)
                val cachedLegalDocumentLinks = if (jsonValue != null) {
                    ObjectMapperFactory.getMapper().readValue<CachedLegalDocumentLink>(
                        jsonValue,
                        object : TypeReference<CachedLegalDocumentLink>() {}
                    ) as CachedLegalDocumentLink
                } else null

                cachedLegalDocumentLinks ?: CachedLegalDocumentLink()
            } catch (e: Exception) {
                ErrorLogger.log(e)
                CachedLegalDocumentLink()
            }
        return cachedLegalDocumentLink
    }

    /**
     * Stores the whole array as one JSON string under brandingName, so a later call replaces the
     * previous list rather than adding to it.
     */
    @Throws(JsonProcessingException::class)
    fun storePdfLinks(
        brandingName: String,
        cachedLegalPdfLinks: Array<CachedLegalPdfLink>
    ) {
        val editor = this.sharedPreferences.edit()
        val jsonValue = ObjectMapperFactory.getMapper().writeValueAsString(cachedLegalPdfLinks)
        editor.putString(brandingName, jsonValue)
        editor.apply()
    }

    /**
     * Returns an empty array both when brandingName has no entry and when the stored JSON cannot
     * be read as CachedLegalPdfLink values.
     */
    fun getPdfLinks(brandingName: String): Array<CachedLegalPdfLink> {
        return try {
            val jsonValue = this.sharedPreferences.getString(brandingName, null)
            val cachedLegalDocumentLinks = if (jsonValue != null) {
                ObjectMapperFactory.getMapper().readValue<Array<CachedLegalPdfLink>>(
                    jsonValue,
                    object : TypeReference<Array<CachedLegalPdfLink>>() {}
                ) as Array<CachedLegalPdfLink>
            } else null
            cachedLegalDocumentLinks ?: emptyArray()
        } catch (e: Exception) {
            ErrorLogger.log(e)
            emptyArray()
        }
    }

    /**
     * The ETag is stored as a plain string, not JSON, under fileName in the same preferences as
     * the JSON entries.
     */
    fun storeETag(fileName: String, eTag: String) {
        val editor = this.sharedPreferences.edit()
        editor.putString(fileName, eTag)
        editor.apply()
    }

    fun getETag(fileName: String):String {
        val value = this.sharedPreferences.getString(fileName, "")
        return value!!
    }

    /**
     * Removes every cached document, PDF list and ETag, because all of them live in this one
     * preferences file.
     */
    fun clear() {
        val editor = this.sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }

    companion object {
        private const val CACHED_LEGAL_DOCUMENT_NAME = "CachedLegalDocuments"
    }
}
