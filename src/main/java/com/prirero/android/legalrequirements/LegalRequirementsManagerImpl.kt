/*
 * Fetches legal data from the backend through LegalHttpRequest and keeps the results in encrypted
 * shared preferences or in a CachedLegalDocumentsStoreManager. There are three request flows, and
 * each has its own response handler. Requirement lookups report back to a
 * LoadLegalRequirementsCallback, always posted to the main looper. The cache-all flow replaces the
 * stored HTML and PDF links, then starts one conditional download per PDF. The event-list flow
 * stores a single URL in preferences. ETags link the flows: the document-list ETag lives in
 * preferences, while each PDF's ETag lives in the store manager under its generated file name.
 */
package com.prirero.android.legalrequirements

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalDocumentsContainer
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.data.LegalRequirements
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LegalRequirementEvent
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.nio.charset.CharacterCodingException
import java.util.Locale
import com.prirero.android.legalrequirements.LegalRequirementsManager.LoadLegalRequirementsCallback
import common.LegalHttpRequest
import app.AnalyticsTracker
import app.ApiConfig
import o.AppLog
import o.MainApplication
import o.ServiceLocator
import shared.ErrorLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

class LegalRequirementsManagerImpl(
    private val sharedPreferences: SharedPreferences =
        ServiceLocator.securePreferences(
            ENCRYPTED_SHARED_PREFERENCES,
        ),
    private val cachedStoreManager: CachedLegalDocumentsStoreManager
) : LegalRequirementsManager {
    /**
     * Response handlers use this to post LoadLegalRequirementsCallback calls, so those calls run
     * on the main thread whatever thread delivers the HTTP response.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Builds a fresh map on each call. Callers that add If-None-Match copy it again before
     * changing it.
     */
    fun getHeaders() = HashMap<String, String>().apply {
        this["Accept-Language"] = localeDefaultWithDashInsteadOfUnderscore
        this["platform"] = PLATFORM_HEADER
    }

    /**
     * Turns Locale.toString() into a header-style tag by swapping underscores for dashes, for
     * example en_US becomes en-US.
     */
    val localeDefaultWithDashInsteadOfUnderscore: String
        get() = Locale.getDefault().toString().replace('_', '-')

    override fun getLegalRequirementsForBrand(brand: String, callback: LoadLegalRequirementsCallback, callerClassName: String) {
        // Count the legal requirement request for analytics
        val analytics = AnalyticsTracker.instance()
        // Tracks one event per call, tagged with the caller's class name. It is skipped when the
        // event is invalid or do-not-track is set.
        val event: Event = LegalRequirementEvent(callerClassName)
        if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack) {
            analytics.track(event)
        }
        // An empty short code makes getLegalRequirementsUrl build the brand-only path.
        makeLegalRequirementsRequest(brand, "", callback)
    }

    override fun getLegalRequirementsForBrandAndShortCode(
        brand: String,
        shortCode: String,
        callback: LoadLegalRequirementsCallback,
        callerClassName: String,
    ) {
        // Count the legal requirement request for analytics
        val analytics = AnalyticsTracker.instance()
        val event: Event = LegalRequirementEvent(callerClassName)
        if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack) {
            analytics.track(event)
        }
        makeLegalRequirementsRequest(brand, shortCode, callback)
    }

    /**
     * The outcome always reaches the callback through manageResponseErrorCode or onFailure, except
     * when enqueue itself throws one of the two caught exceptions.
     */
    fun makeLegalRequirementsRequest(brand: String, shortCode: String, callback: LoadLegalRequirementsCallback) {
        val baseUrl: String = getLegalRequirementsUrl(brand, shortCode)

        val request = LegalHttpRequest(baseUrl, getHeaders())

        try {
            request.enqueue(
                null,
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // A network-level failure, such as no connection or a timeout, goes to
                        // onDownloadFailed on the main thread.
                        mainHandler.post {
                            callback.onDownloadFailed(e)
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        manageResponseErrorCode(response, callback)
                    }
                },
            )
        } catch (exception: MalformedURLException) {
            // Only logged here. The method then returns without calling the callback.
            showErrorLog(exception)
        } catch (exception: CharacterCodingException) {
            showErrorLog(exception)
        }
    }

    fun getLegalRequirementsUrl(brand: String, shortCode: String): String {
        // Example: brand "b", short code "" gives base + "legal/requirements/b". With short code
        // "s" it gives base + "legal/requirements/b/s".
        return if (shortCode.isEmpty()) {
            ApiConfig.getBaseUrl() + LEGAL_REQUIREMENTS_SERVICES_URL + brand
        } else {
            ApiConfig.getBaseUrl() + LEGAL_REQUIREMENTS_SERVICES_URL + brand + "/" + shortCode
        }
    }

    private fun manageResponseErrorCode(
        response: Response,
        callback: LoadLegalRequirementsCallback,
    ) {
        // Every branch posts exactly one callback call to the main thread. The response is closed
        // after the when block, whichever branch ran.
        when (response.code) {
            200 -> {
                val responseLegalRequirements = parseLegalRequirementsResponse(response)
                // parseLegalRequirementsResponse returns an empty list both for an empty payload
                // and for a parse error. Either way the caller sees onDownloadMissing, not a
                // failure.
                if (responseLegalRequirements.isEmpty()) {
                    mainHandler.post { callback.onDownloadMissing() }
                } else {
                    mainHandler.post { callback.onDownloadSuccess(responseLegalRequirements) }
                }
            }
            404 -> mainHandler.post { callback.onDownloadMissing() }
            500 -> mainHandler.post { callback.onDownloadFailed(Throwable("500 - Internal Server error")) }
            else -> mainHandler.post { callback.onDownloadFailed(Throwable("Unknown fail reason. http code:" + response.code)) }
        }
        closeResponse(response)
    }

    /**
     * Counts an analytics event, then asks for every cached legal document of the brand. There is
     * no caller callback; results go straight into cachedStoreManager and preferences.
     */
    fun makeCachedLegalDocumentRequest(brand: String, callerClassName: String) {
        // Count the legal requirement request for analytics
        val analytics = AnalyticsTracker.instance()
        val event: Event = LegalRequirementEvent(callerClassName)
        if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack) {
            analytics.track(event)
        }

        val baseUrl: String = getCachedLegalDocumentsUrl(brand)

        val headers = HashMap(getHeaders())
        // Sends the last stored list ETag, or "" when none is stored. An unchanged list comes back
        // as 304 and is only logged.
        headers["If-None-Match"] = getCachedDocumentLegalUrlETag()
        val request = LegalHttpRequest(baseUrl, headers)
        val params = HashMap<String, String>()
        params[ANDROID_VERSION_GET_PARAM] = "2.18.0+1"

        try {
            request.enqueue(
                params,
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Failures in this flow are only logged. The current cache stays as it is.
                        showErrorLog(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        manageCachedLegalDocumentResponse(response, cachedStoreManager)
                    }
                },
            )
        } catch (exception: MalformedURLException) {
            showErrorLog(exception)
        } catch (exception: CharacterCodingException) {
            showErrorLog(exception)
        }
    }

    fun manageCachedLegalDocumentResponse(
        response: Response,
        cachedStoreManager: CachedLegalDocumentsStoreManager,
    ) {
        // Only a 200 changes stored state. The 404, 500, 304 and other branches just log.
        when (response.code) {
            200 -> {
                // Parsing runs before clear(), so a parse exception (rethrown by
                // parseCachedLegalDocumentResponse) reaches the catch below with the old cache
                // still intact.
                try {
                    val responseCachedLegalDocuments: Pair<ArrayList<CachedLegalDocumentLink>, ArrayList<CachedLegalPdfLink>> =
                        parseCachedLegalDocumentResponse(response)
                    cachedStoreManager.clear()
                    storeCachedLegalDocumentLinks(responseCachedLegalDocuments.first, cachedStoreManager)
                    storeCachedLegalPdfLinks(responseCachedLegalDocuments.second, cachedStoreManager)
                    // The list ETag is saved only after the new links are stored. A response
                    // without an etag header stores "", which is sent as an empty If-None-Match
                    // next time.
                    storeCachedDocumentLegalUrlETag(response.header("etag") ?: "")
                    // PDF downloads start only after the new PDF links are stored. Each download
                    // looks up its own per-file ETag.
                    makePdfDocumentRequest(responseCachedLegalDocuments.second, cachedStoreManager)
                } catch (exception: Exception) {
                    AppLog.debug(TAG, "Cached legal documents left unchanged")
                }
            }
            404 -> showErrorLog(Exception("404"))
            500 -> showErrorLog(Exception("500 - Internal Server error"))
            304 -> AppLog.debug(TAG, "No data changes on the server")
            else -> showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
        }

        closeResponse(response)
    }

    fun makeEventListLegalDocumentRequest(brand: String) {
        // Uses the plain headers, with no If-None-Match, so the event-list URL is fetched again in
        // full on every call.
        val baseUrl: String = getEventListLegalDocumentsUrl(brand)

        val request = LegalHttpRequest(baseUrl, getHeaders())
        val params = HashMap<String, String>()
        params[ANDROID_VERSION_GET_PARAM] = "2.18.0+1"

        try {
            request.enqueue(
                params,
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Failure only logs. The previously stored event-list URL stays in
                        // preferences.
                        showErrorLog(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        manageEventListLegalDocumentResponse(response)
                    }
                },
            )
        } catch (exception: MalformedURLException) {
            showErrorLog(exception)
        } catch (exception: CharacterCodingException) {
            showErrorLog(exception)
        }
    }

    fun makePdfDocumentRequest(
        cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>,
        cachedStoreManager: CachedLegalDocumentsStoreManager,
    ) {
        // Sends one independent asynchronous request per link. Their responses may arrive in any
        // order.
        for (cachedLegalPdfLink in cachedLegalPdfLinks) {
            val pdfName = generatePdfName(cachedLegalPdfLink)
            val headers: HashMap<String, String> = HashMap<String, String>(getHeaders())

            // The ETag is looked up by the generated file name, so two links with the same
            // language and last URL segment share one entry.
            val eTag: String = getCachedPdfLegalUrlETag(cachedStoreManager, pdfName)
            // When a PDF has the NO_ETAG marker stored (written after a download that had no etag
            // header), this loop skips it and never requests it again.
            if (eTag == NO_ETAG) continue
            headers["If-None-Match"] = eTag

            val request: LegalHttpRequest = LegalHttpRequest(cachedLegalPdfLink.pdfUrl, headers)
            try {
                request.enqueue(
                    null,
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            showErrorLog(e)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // The link is captured here so the response handler can rebuild the
                            // same file name used for the ETag lookup.
                            manageCachedPdfDocumentResponse(cachedLegalPdfLink, response, cachedStoreManager)
                        }
                    },
                )
            } catch (exception: MalformedURLException) {
                showErrorLog(exception)
            } catch (exception: CharacterCodingException) {
                showErrorLog(exception)
            }
        }
    }

    /**
     * The body is written to disk first, then its ETag is recorded. A response without an etag
     * header stores the NO_ETAG marker under this PDF's name. A 304 or an error status leaves the
     * kept PDF and its ETag as they are.
     */
    fun manageCachedPdfDocumentResponse(
        cachedLegalPdfLink: CachedLegalPdfLink,
        response: Response,
        cachedStoreManager: CachedLegalDocumentsStoreManager,
    ) {
        // isSuccessful covers 2xx only, so a 304 Not Modified also takes this early return.
        if (!response.isSuccessful) {
            closeResponse(response)
            return
        }
        val pdfName = generatePdfName(cachedLegalPdfLink)
        savePdfFileOnCacheDir(pdfName, response)

        val eTagHeader: String? = response.header("etag")
        if (eTagHeader != null) {
            // Uses the first etag value from the header list, not the single value header()
            // returned on the line above.
            val eTag: String = response.headers("etag")[0]
            storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, eTag)
        } else {
            storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, NO_ETAG)
        }
    }

    fun generatePdfName(cachedLegalPdfLink: CachedLegalPdfLink): String {
        // Joins the language and the last path segment of the URL. Example: language "en" and a
        // URL ending in "/files/terms.pdf" give "en_terms.pdf".
        return cachedLegalPdfLink.language + "_" + cachedLegalPdfLink.pdfUrl.split("/").last()
    }

    fun savePdfFileOnCacheDir(
        pdfName: String,
        response: Response,
    ) {

        val cacheDir = getCacheDir()
        val file = File(cacheDir, pdfName)
        // Resolves both paths canonically and rejects any name that ends up outside the cache
        // directory. Example: a language of "../x" gives "../x_terms.pdf", which resolves to the
        // parent directory and is refused.
        if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
            showErrorLog(IOException("Invalid PDF file name: $pdfName"))
            return
        }

        // With no body, no file is written or replaced.
        var inputStream: InputStream? = response.body?.byteStream()

        if (inputStream != null) {

            // Copies the body stream into the file through the copyInputStreamToFile extension.
            // The response is not closed here.
            file.copyInputStreamToFile(inputStream)
        }
    }

    fun getCacheDir(): File {
        val applicationContext: Context = MainApplication.getInstance().applicationContext

        // Uses the app-specific external cache when external storage is mounted, and the internal
        // cache directory otherwise.
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            applicationContext.externalCacheDir!!
        } else {
            applicationContext.cacheDir
        }
    }

    fun storeCachedLegalPdfLinks(
        cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>,
        cachedStoreManager: CachedLegalDocumentsStoreManager,
    ) {
        // Files the links under the app's branding name from MainApplication, not under the brand
        // passed to the request.
        cachedStoreManager.storePdfLinks(brandingName, cachedLegalPdfLinks.toTypedArray())
    }

    val brandingName: String
        get() = MainApplication.getInstance().branding

    fun manageEventListLegalDocumentResponse(response: Response) {
        // Only a 200 updates the stored URL. Other codes are logged and leave the previous value
        // in place.
        when (response.code) {
            200 -> {
                val responseCachedEventListLegalDocument = parseEventListLegalDocumentResponse(response)
                storeEventListLegalDocumentLink(responseCachedEventListLegalDocument)
            }
            404 -> showErrorLog(Exception("404"))
            500 -> showErrorLog(Exception("500 - Internal Server error"))
            else -> showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
        }

        closeResponse(response)
    }

    @Throws(IOException::class)
    fun parseEventListLegalDocumentResponse(response: Response): String {
        // Stays "" when the body is absent or its "url" field is JSON null. That empty string is
        // then stored as the event-list URL.
        var data = ""

        if (response.body != null) {
            val mapper = ObjectMapperFactory.getMapper()
            val jsonNode: JsonNode = mapper.readValue(response.body!!.string(), JsonNode::class.java)

            if (jsonNode.get("url").isNull) {
                return data
            }

            data = jsonNode.get("url").asText()
        }

        return data
    }

    @Throws
    fun parseCachedLegalDocumentResponse(response: Response): Pair<ArrayList<CachedLegalDocumentLink>, ArrayList<CachedLegalPdfLink>> {
        var data = ArrayList<CachedLegalDocumentLink>()
        var pdfData = ArrayList<CachedLegalPdfLink>()

        if (response.body != null) {
            try {
                val mapper = ObjectMapperFactory.getMapper()
                // Maps the raw body bytes onto the container type. Any mapping error is logged and
                // rethrown, so the 200 handler can keep the old cache.
                val cachedLegalDocumentContainer = mapper.readValue(response.body!!.bytes(), CachedLegalDocumentsContainer::class.java)
                data = parseCachedLegalDocumentLinks(cachedLegalDocumentContainer.listOfLinks)
                pdfData = parseCachedLegalPdfLinks(cachedLegalDocumentContainer.listOfPdf)
            } catch (exception: Exception) {
                showErrorLog(exception)
                throw exception
            }
        } else {
            // With a null body, no exception is thrown and two empty lists come back. The caller
            // then clears the store and stores nothing.
            showErrorLog(Exception("Legal Document response body is NULL!"))
        }

        return Pair(data, pdfData)
    }

    fun parseCachedLegalDocumentLinks(listOfLinksJsonNode: JsonNode): ArrayList<CachedLegalDocumentLink> {
        val arrayList = ArrayList<CachedLegalDocumentLink>()
        // Each field name is a language, and its value is an object of id-to-text pairs that
        // parseCachedLegalDocumentData reads.
        val fieldIterator: Iterator<Map.Entry<String, JsonNode>> = listOfLinksJsonNode.fields()

        while (fieldIterator.hasNext()) {
            val (language, value) = fieldIterator.next()
            val cachedLegalDocumentDataList = parseCachedLegalDocumentData(value)
            arrayList.add(CachedLegalDocumentLink(language, cachedLegalDocumentDataList))
        }

        return arrayList
    }

    /**
     * Example: {"terms": "<p>…</p>", "privacy": "<p>…</p>"} gives two entries, with ids "terms"
     * and "privacy", in the JSON field order.
     */
    fun parseCachedLegalDocumentData(htmlDataTranslationsJsonNode: JsonNode): ArrayList<CachedLegalDocumentData> {
        val arrayList = ArrayList<CachedLegalDocumentData>()
        val fieldIterator: Iterator<Map.Entry<String, JsonNode>> = htmlDataTranslationsJsonNode.fields()

        while (fieldIterator.hasNext()) {
            val (id, value) = fieldIterator.next()
            val data = value.asText()
            arrayList.add(CachedLegalDocumentData(id, data))
        }

        return arrayList
    }

    fun parseCachedLegalPdfLinks(listOfPdfJsonNode: JsonNode?): ArrayList<CachedLegalPdfLink> {
        // listOfPdf may be missing from the payload. In that case an empty list comes back, no PDF
        // links are stored and no downloads start.
        if (listOfPdfJsonNode != null) {
            val arrayList = ArrayList<CachedLegalPdfLink>()
            val fieldIterator: Iterator<Map.Entry<String, JsonNode>> = listOfPdfJsonNode.fields()

            while (fieldIterator.hasNext()) {
                val (language, value) = fieldIterator.next()
                // Each field maps a language to a single PDF URL, read as text.
                val url = value.asText()
                arrayList.add(CachedLegalPdfLink(language, url))
            }

            return arrayList
        }

        return ArrayList(0)
    }

    fun storeCachedLegalDocumentLinks(
        cachedLegalDocumentLinks: ArrayList<CachedLegalDocumentLink>,
        cachedStoreManager: CachedLegalDocumentsStoreManager,
    ) {
        // Stores one HTML entry per language. Any clearing is done beforehand by the 200 handler.
        for (cachedLegalDocumentLink in cachedLegalDocumentLinks) {
            cachedStoreManager.storeHtmlDocument(cachedLegalDocumentLink)
        }
    }

    fun storeEventListLegalDocumentLink(eventListDocumentUrl: String) {
        val editor = sharedPreferences.edit()
        editor.putString(LEGAL_EVENT_LIST_URL_PREF, eventListDocumentUrl)
        editor.apply()
    }

    override fun getStoredEventListLegalDocumentLink(): String? {
        // Returns "" when no event-list URL has been saved yet.
        return sharedPreferences.getString(LEGAL_EVENT_LIST_URL_PREF, "")
    }

    fun storeCachedDocumentLegalUrlETag(etag: String) {
        val editor = sharedPreferences.edit()
        editor.putString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, etag)
        editor.apply()
    }

    fun getCachedDocumentLegalUrlETag(): String {
        // The Elvis fallback ensures a non-null header value even though getString is typed
        // nullable.
        return sharedPreferences.getString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, "") ?: ""
    }

    override fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String?>) {
        val editor = sharedPreferences.edit()
        // Replaces the whole stored set rather than merging with the ids already there.
        editor.putStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        editor.apply()
    }

    override fun getAppLegalRequirementsAcceptedIds(): Set<String?> {
        val set = sharedPreferences.getStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null)
        // Copies into a new HashSet, so callers can change the result without touching the set
        // owned by SharedPreferences. A missing key gives an empty set.
        return HashSet(set ?: emptySet())
    }

    override fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String?>) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        editor.apply()
    }

    override fun getEventLegalRequirementsAcceptedIds(): Set<String?> {
        val set = sharedPreferences.getStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null)
        return HashSet(set ?: emptySet())
    }

    override fun clearEventLegalRequirementsAcceptedIds() {
        val editor = sharedPreferences.edit()
        // After removal, getEventLegalRequirementsAcceptedIds returns an empty set.
        editor.remove(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF)
        editor.apply()
    }

    fun storeCachedPdfLegalUrlETag(
        cachedStoreManager: CachedLegalDocumentsStoreManager,
        pdfName: String,
        eTag: String,
    ) {
        // PDF ETags are kept in the store manager by file name, apart from the preferences that
        // hold the list ETag.
        cachedStoreManager.storeETag(pdfName, eTag)
    }

    fun getCachedPdfLegalUrlETag(
        cachedStoreManager: CachedLegalDocumentsStoreManager,
        pdfName: String,
    ): String {
        return cachedStoreManager.getETag(pdfName)
    }

    fun getCachedLegalDocumentsUrl(brand: String): String {
        // Example: brand "b" gives base + "legal/documents/b/cache-all". The event-list URL below
        // differs only in its last segment.
        return ApiConfig.getBaseUrl() + CACHED_LEGAL_DOCUMENTS_SERVICE_URL + brand + "/cache-all"
    }

    fun getEventListLegalDocumentsUrl(brand: String): String {
        return ApiConfig.getBaseUrl() + CACHED_LEGAL_DOCUMENTS_SERVICE_URL + brand + "/event-list"
    }

    fun parseLegalRequirementsResponse(response: Response): ArrayList<LegalRequirement> {
        var legalRequirements = ArrayList<LegalRequirement>()

        try {
            val mapper = ObjectMapperFactory.getMapper()

            val responseData: LegalRequirements = mapper.readValue(
                response.body!!.string(),
                LegalRequirements::class.java,
            )

            // Copies the parsed requirements into a new ArrayList, the type the callback receives.
            legalRequirements = ArrayList(responseData.legalRequirements)
        } catch (exception: Exception) {
            showErrorLog(exception)
        }

        return legalRequirements
    }

    fun closeResponse(response: Response) {
        if (response.body != null) {
            response.body!!.close()
        }
    }

    fun showErrorLog(exception: Exception) {
        // Every error path in this class reports through ErrorLogger and never rethrows, apart
        // from the rethrow in parseCachedLegalDocumentResponse.
        ErrorLogger.logError(exception)
    }

    companion object {
        private const val TAG = "LegalRequirementsManager"
        const val LEGAL_REQUIREMENTS_SERVICES_URL = "legal/requirements/"
        const val CACHED_LEGAL_DOCUMENTS_SERVICE_URL = "legal/documents/"
        /**
         * These preference keys are all read and written in sharedPreferences, the encrypted
         * preferences file.
         */
        const val CACHED_LEGAL_DOCUMENTS_ETAG_PREF = "samsara_cached_legal_documents_etag"
        const val LEGAL_EVENT_LIST_URL_PREF = "samsara_legal_event_list_url"
        const val APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF =
            "samsara_app_legal_requirements_accepted_ids"
        const val EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF =
            "samsara_event_legal_requirements_accepted_ids"
        const val PLATFORM_HEADER = "android"
        /**
         * Stored as a PDF's ETag when its download had no etag header. makePdfDocumentRequest
         * treats it as a reason to skip that file.
         */
        const val NO_ETAG = "no_etag"
        /**
         * Query parameter name sent with the cache-all and event-list requests.
         */
        const val ANDROID_VERSION_GET_PARAM = "android_version"
        private const val ENCRYPTED_SHARED_PREFERENCES = "legal_encrypted_shared_prefs"
    }
}
