/*
 * Runs named app scripts for the current event and dispatches the events they return.
 * executeAppScriptFlow first asks LocalAppScriptsExecutor for an answer. Without one, it builds a
 * function URL from the event's node URL, eid and script path, then sends either JSON params or a
 * multipart body through the repository and converts the reply to the caller's type with Jackson.
 * The fire-and-forget overloads launch on the shared scope and pass any map reply to handleEvents.
 * handleEvents merges several "steps" events into one, re-runs "openDocument" events as new
 * scripts and forwards everything else to AppScriptEvents; the on-load and on-show entry points
 * feed fetched script maps through it.
 */
package com.prirero.android.appscripts

import android.content.Context
import android.net.Uri
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.File
import java.net.URLConnection
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.AppScriptEvents
import common.PrireRoRepository
import o.ClassResolver
import o.EspressoIdlingResource
import o.MainApplication
import o.UriPathResolver
import o.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import o.AppLog

/**
 * Every dependency except localAppScriptsExecutor has a ServiceLocator default, so callers must
 * always supply the local executor.
 */
class AppScriptsExecutor(
    val repository: PrireRoRepository = ServiceLocator.repository(),
    val espressoIdlingResource: EspressoIdlingResource = ServiceLocator.defaultIdlingResource(),
    val scope: CoroutineScope = ServiceLocator.applicationScope,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    val localAppScriptsExecutor: LocalAppScriptsExecutor
) {

    @JvmOverloads
    fun executeAppScript(jsSourceName: String, params: Map<String, Any?> = emptyMap(), successCallback: (() -> Unit)? = null, errorCallback: ((Throwable) -> Unit)? = null) {
        // Launching on the shared scope makes the call return at once; results and callbacks
        // arrive later in that scope's context, not the caller's.
        scope.launch {
            // Collecting as Any? lets Jackson keep whatever shape came back; only Map answers
            // reach handleEvents, while lists, scalars and failed casts are dropped silently.
            executeAppScriptFlow<Any?>(
                AppScriptInfo(jsSourceName, params),
                successCallback,
                errorCallback
            ).collect { answer -> (answer as? Map<String, Any?>)?.let { handleEvents(it) } }
        }
    }

    @JvmOverloads
    fun executeAppScript(appScriptInfo: AppScriptInfo, successCallback: (() -> Unit)? = null, errorCallback: ((Throwable) -> Unit)? = null) {
        scope.launch {
            executeAppScriptFlow<Any?>(appScriptInfo, successCallback, errorCallback).collect { answer -> (answer as? Map<String, Any?>)?.let { handleEvents(it) } }
        }
    }

    /**
     * The function is inline with a reified T so jacksonTypeRef can capture the caller's full
     * generic type, including type arguments such as Map<String, Any?>.
     */
    inline fun <reified T> executeAppScriptFlow(
        appScriptInfo: AppScriptInfo,
        noinline successCallback: (() -> Unit)? = null,
        noinline errorCallback: ((Throwable) -> Unit)? = null
    ): Flow<T> {
        val typeRef = jacksonTypeRef<T>()
        // A non-null local result short-circuits the network entirely: flowOf emits it once and it
        // still passes through the callbacks and conversion below.
        val localResult = localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo)
        espressoIdlingResource
        // The network branch is a cold flow, so the URL lookup and request run again on every
        // collection and not when this function is called.
        return (localResult?.let { flowOf(it) } ?: flow<Map<String, Any?>> {
            // Get the baseUrl
            val prireRoEvent = ServiceLocator.repository().prireRoEvent
            val nodeUrl = prireRoEvent.nodeUrl
            val eid = prireRoEvent.eid
            // A raw "openDocument" path, as handleEvents sends it, becomes "actions/open-document"
            // here; any other path is used unchanged.
            val path = fixOpenDocumentPath(appScriptInfo.path)
            // Render the Url through a helper method resolved at runtime
            val functionUrl = try {
                (ClassResolver.resolve(
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                    SystemClock.elapsedRealtime().compareTo(0L) + 31,
                    View.resolveSize(0, 0)
                ) as Class<*>)
                    .getMethod("IconCompatParcelizer", String::class.java, String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid, path) as String
            } catch (e: Throwable) {
                // Reflective invoke wraps the helper's own exception, so the cause is rethrown to
                // let the catch below log and report the real error.
                throw e.cause ?: e
            }
            // Get the params
            val params = appScriptInfo.params ?: emptyMap()
            // Run the request
            val result = when (appScriptInfo.postType) {
                // Both multipart branches reduce params to one "params" JSON part plus a list of
                // file parts before posting.
                AppScriptInfo.AppScriptInfoPostType.MULTIPART_FEED_POST -> {
                    val (appScriptParams, collection) = postFeedImageOrVideoMultipart(params)
                    repository.postMultipart(functionUrl, appScriptParams, collection)
                }
                AppScriptInfo.AppScriptInfoPostType.MULTIPART_NOTES_POST -> {
                    val (appScriptParams, collection) = postNoteImagesMultipart(params)
                    repository.postMultipart(functionUrl, appScriptParams, collection)
                }
                else -> {
                    // When listParams is present it replaces params as the request body, even if
                    // params is also set.
                    val listParams = appScriptInfo.listParams ?: params
                    repository.request(functionUrl, listParams)
                }
            }

            // Success emits data as-is, which may be null; mapNotNull drops a null later, after
            // successCallback has already run.
            if (result is NetworkResult.Success) {
                emit(result.data)
            }

            if (result is NetworkResult.Error) {
                val exception = result.exception
                result.httpCode
                // Throwing turns the HTTP error into a flow failure, which the catch below logs
                // and passes to errorCallback; the flow then completes without emitting.
                throw exception
            }
        })
            .flowOn(dispatcher)
            .catch {
                // catch only sees failures from upstream, including the request on the dispatcher;
                // exceptions from successCallback or the Jackson conversion below are not caught
                // here.
                AppLog.error("AppScriptsExecutor", it.message, it)
                errorCallback?.invoke(it)
                espressoIdlingResource
            }
            .onEach {
                // This runs once per emitted value before null filtering, so a successful reply
                // whose data is null still counts as success.
                successCallback?.invoke()
                espressoIdlingResource
            }
            .mapNotNull { it }
            .map { ObjectMapperFactory.getMapper().convertValue(it, typeRef) }
            .onEach { espressoIdlingResource }
    }

    /**
     * Requires a "_media_meta" map in params, and the !! and casts throw if it is missing; without
     * a "data" key in it no file parts are added and only the params part is returned.
     */
    suspend fun postFeedImageOrVideoMultipart(appScriptParams: Map<String, Any?>): Pair<MultipartBody.Part, MutableList<MultipartBody.Part>> {

        // This is a shallow copy, so new top-level keys stay local, but the nested mediaMeta map
        // is the caller's own and is changed by the removal below.
        val appscriptParams = appScriptParams.toMutableMap()
        val mediaMeta = appScriptParams["_media_meta"]!! as MutableMap<String, Any?>
        val collection = mutableListOf<MultipartBody.Part>()

        if (mediaMeta.containsKey("data")) {
            // The media
            val filePath = mediaMeta["data"]!! as String
            val file = File(filePath)

            // Get the mimeType
            val mimeType = URLConnection.getFileNameMap().getContentTypeFor(filePath) ?: "application/octet-stream"

            // A video must carry a "thumbnail" map with a "data" path; it is moved up to
            // "_thumbnail_meta" so the params JSON holds it outside the media metadata.
            if (mimeType.startsWith("video")) {
                // Get the thumbnail
                appscriptParams["_thumbnail_meta"] = mediaMeta["thumbnail"]!! as Map<String, Any?>
                mediaMeta.remove("thumbnail")
                // Create the body type
                val fileBody: RequestBody = file.asRequestBody(mimeType.toMediaType())
                val partFile: MultipartBody.Part =
                    MultipartBody.Part.createFormData("media", file.name, fileBody)
                collection.add(partFile)

                val thumbFilePath = (appscriptParams["_thumbnail_meta"]!! as Map<*, *>)["data"]!! as String
                val thumbFile = File(thumbFilePath)
                // The thumbnail is always declared as image/jpeg, whatever the file actually
                // contains.
                val thumbFileBody: RequestBody = thumbFile.asRequestBody("image/jpeg".toMediaType())
                val thumbPartFile: MultipartBody.Part = MultipartBody.Part.createFormData("thumbnail", thumbFile.name, thumbFileBody)
                collection.add(thumbPartFile)
            } else {
                // Create the body type
                val fileBody: RequestBody = file.asRequestBody(mimeType.toMediaType())
                val partFile: MultipartBody.Part =
                    MultipartBody.Part.createFormData("media", file.name, fileBody)
                collection.add(partFile)
            }
        }

        // Create the params request body
        val resultPart = convertParamsToPart(appscriptParams)
        return resultPart to collection
    }

    /**
     * Generate a result which needs to be used for doing the multipart call
     */
    suspend fun postNoteImagesMultipart(appScriptParams: Map<String, Any?>): Pair<MultipartBody.Part, MutableList<MultipartBody.Part>> {

        // Only the top-level map is copied; the note and its image entries are the caller's maps
        // and are edited in place below.
        val appscriptParams = appScriptParams.toMutableMap()
        val rawNote = appScriptParams["note"] as MutableMap<String, Any?>?
        val images = rawNote?.get("rich_text_body") as List<MutableMap<String, Any?>>?
        val imagesToUpload = images?.filter { it["type"] == "image" }
        val collection = mutableListOf<MultipartBody.Part>()

        // A missing "note" or "rich_text_body" leaves imagesToUpload null, so the !! throws and
        // the whole script call fails.
        imagesToUpload!!.forEach { imageData ->
            val imagePayload = imageData["image_data"] as Map<String, Any?>?
            if (imagePayload != null) {
                // The key links the JSON entry to its file part; for timestamp 1700 the part is
                // named "media-1700", and two images with the same timestamp share a name.
                val imageKey = ("media-" + imageData["timestamp"])
                imageData["media_key"] =imageKey
                imageData["content_type"] = imagePayload["content_type"]!! as String
                val context: Context = MainApplication.instance
                val uri = Uri.parse(imagePayload["data"] as String?)
                // The content URI in "data" is resolved to a file path through the application
                // context; an unresolvable URI throws at the !!.
                val filePath = UriPathResolver.getPathFromUri(context, uri)!!
                val file = File(filePath)

                // A missing content_type gives a null media type, so the part is sent without a
                // Content-Type.
                val fileBody = file.asRequestBody((imagePayload["content_type"] as String?)?.toMediaType())
                // The raw payload is removed so the local URI is not serialized into the params
                // JSON; the file part replaces it.
                imageData.remove("image_data")
                val partFile = MultipartBody.Part.createFormData(imageKey, file.name, fileBody)
                collection.add(partFile)
            } else {
                // An image already on the server is referenced by the first non-empty URL segment,
                // so "/abc/def.jpg" yields id "abc".
                val parts = (imageData["url"]!! as String).split("/").filter { it.isNotEmpty() }
                imageData["id"] = parts[0]
            }
        }

        // Create the params request body
        val resultPart = convertParamsToPart(appscriptParams)
        return resultPart to collection
    }

    /**
     * Serializing the whole params map to JSON runs on the injected dispatcher and becomes a plain
     * form field named "params".
     */
    suspend fun convertParamsToPart(appScriptParams: Map<String, Any?>): MultipartBody.Part = withContext(dispatcher) {
        val jsonString = ObjectMapperFactory.getMapper().writeValueAsString(appScriptParams)
        MultipartBody.Part.createFormData("params", jsonString)
    }

    /**
     * Handle dynamic apps events
     */
    fun handleEvents(responseJSON: Map<String, Any?>) {
        // Any failure, such as a bad cast on an event, is logged and swallowed; events dispatched
        // before it stay dispatched.
        try {
            (responseJSON["events"] as List<HashMap<String, Any?>>?)?.let { events ->

                // Several "steps" events with params are sent together
                // as a single event carrying the list of their params.
                var viewCarouselUsed = false
                // Both thresholds must pass: with three "steps" events of which two have params,
                // one combined event with a two-item list is sent, and all three individual steps,
                // including the empty one, are then suppressed.
                events.filter { it["method"] as? String ?: "" == "steps" }
                    .takeIf { it.size > 1 }
                    ?.map { it["params"] as? Map<String, Any?> ?: emptyMap() }
                    ?.filter { it.isNotEmpty() }
                    ?.takeIf { it.size > 1 }
                    ?.let { params ->
                        viewCarouselUsed = true
                        AppLog.debug("AppScriptsExecutor", params.toString())
                        AppScriptEvents.send(mapOf("method" to "steps", "params" to mapOf("list" to params)))
                    }
                // dispatch each event, skipping steps already sent as a list
                events.forEach { event ->
                    val method = event["method"] as? String ?: ""
                    // Events without a string "method" fall to the else branch with an empty
                    // method and are forwarded unchanged.
                    when (method) {
                        "openDocument" -> {
                            val params = event["params"] as? Map<String, Any?> ?: emptyMap()
                            // The method name itself is passed as the script source, so
                            // fixOpenDocumentPath maps it to its path, and the script runs in a
                            // new coroutine whose map reply re-enters handleEvents.
                            executeAppScript(method, params)
                        }
                        "steps" -> {
                            if (viewCarouselUsed.not()) {
                                AppScriptEvents.send(event)
                            }
                        }
                        else -> {
                            AppScriptEvents.send(event)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.error("AppScriptsExecutor", "AppscriptsExecutor - handleDataEvents", e)
        }
    }

    /**
     * Fetches and handles the on-load app scripts of the current event
     */
    fun executeOnLoadAppScripts() {
        // Without an initialized event nothing is fetched and the call does nothing.
        if (repository.isPrireRoEventInitialized()) {
            val prireRoEvent = repository.prireRoEvent
            val nodeUrl = prireRoEvent.nodeUrl
            val eid = prireRoEvent.eid
            // The url is built by a helper method resolved at runtime
            val appScriptsUrl = try {
                (ClassResolver.resolve(
                    ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    32 - Gravity.getAbsoluteGravity(0, 0),
                    Gravity.getAbsoluteGravity(0, 0)
                ) as Class<*>)
                    .getMethod("AudioAttributesImplBaseParcelizer", String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                // As in executeAppScriptFlow, the helper's own exception is unwrapped, but here it
                // propagates straight to the caller.
                throw e.cause ?: e
            }
            executeAppEventAppScripts(appScriptsUrl)
        }
    }

    /**
     * Fetches and handles the on-show app scripts of the current event
     */
    fun executeOnShowAppScripts() {
        if (repository.isPrireRoEventInitialized()) {
            val prireRoEvent = repository.prireRoEvent
            val nodeUrl = prireRoEvent.nodeUrl
            val eid = prireRoEvent.eid
            // The url is built by a helper method resolved at runtime
            val appScriptsUrl = try {
                (ClassResolver.resolve(
                    View.resolveSize(0, 0).toChar(),
                    33 - Process.getElapsedCpuTime().compareTo(0L),
                    TextUtils.getTrimmedLength("")
                ) as Class<*>)
                    .getMethod("AudioAttributesImplApi26Parcelizer", String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            executeAppEventAppScripts(appScriptsUrl)
        }
    }

    /**
     * Runs asynchronously on the shared scope with no callbacks; errors are only logged.
     */
    private fun executeAppEventAppScripts(url: String) {
        scope.launch {
            // Appends client context to the listing URL, e.g.
            // "?platform=android&env=native&timezone=Europe/Paris&lang=en-US".
            val appScriptLoadUrl = Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("env", "native")
                .appendQueryParameter("timezone", TimeZone.getDefault().id)
                .appendQueryParameter("lang", Locale.getDefault().toLanguageTag())
                .toString()

            val result = repository.fetch(appScriptLoadUrl)

            if (result is NetworkResult.Success) {
                // Each top-level value that is a map is treated as a separate response with its
                // own "events" list; keys and non-map values are ignored.
                result.data.forEach { (_, value) ->
                    if (value is Map<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        handleEvents(value as Map<String, Any?>)
                    }
                }
            }

            if (result is NetworkResult.Error) {
                val exception = result.exception
                result.httpCode
                AppLog.error("AppScriptsExecutor", exception.message, exception)
            }
        }
    }

    /**
     * Fix an incorrect appscript path called openDocument
     */
    fun fixOpenDocumentPath(path: String): String {
        // Only the exact string "openDocument" is rewritten, matching what handleEvents passes for
        // openDocument events.
        return when (path) {
            "openDocument" -> "actions/open-document"
            else -> path
        }
    }
}
