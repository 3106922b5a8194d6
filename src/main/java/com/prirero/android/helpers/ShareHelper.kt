/*
 * Builds Android share intents from maps of items supplied by the app and opens them through a
 * system chooser. shareExternal and shareImage both run on the injected coroutine scope and rely
 * on cacheFileAndGetUri. That method downloads a URL on the dispatcher, writes the stream into a
 * folder under the cache directory and returns a FileProvider content Uri, or null. Each launcher
 * passes the intent it wraps in the chooser to grantUriPermissions, so matching activities can
 * read the cached files. The chooser starts only when LaunchGuard.isEnabled() is true.
 */
package com.prirero.android.helpers

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import okhttp3.Request
import androidx.core.content.FileProvider
import common.CacheFileWriter
import shared.ErrorLogger
import common.LaunchGuard
import o.ImageLoader
import o.MainApplication
import o.ServiceLocator

class ShareHelper private constructor(
        @JvmField val scope: CoroutineScope,
        private val dispatcher: CoroutineDispatcher) {

    /**
     * The no-argument constructor is the only public way to build an instance, since the primary
     * constructor is private; it binds the application scope and the IO dispatcher.
     */
    constructor() : this(scope = ServiceLocator.applicationScope, dispatcher = Dispatchers.IO)

    fun shareExternal(fragment: Fragment, shareItems: Map<String, Any>) {
        scope.launch {
            val title = shareItems["title"]?.toString() ?: ""
            // The "data" entry may be absent, a list of maps or one map, and all three forms
            // become a list.
            val sharedItems: List<Map<*, *>?> = shareItems["data"].run {
                when (this) {
                    null -> listOf<Map<*, *>?>()
                    is List<*> -> this as List<Map<*, *>?>
                    else -> listOf(this as Map<*, *>?)
                }
            }
            // The action depends on the raw item count, taken before any filtering, so two plain
            // text items still use ACTION_SEND_MULTIPLE.
            val shareIntent = Intent(if (sharedItems.size > 1) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND)

            val sb = StringBuilder()
            val uris = ArrayList<Uri>()
            val mimeTypes = HashSet<String>()
            for (sharedItem in sharedItems) {
                val item = SharedItem(sharedItem!!)
                when (item.type) {
                    SharedItem.Type.TEXT -> {
                        // Just append to shared text.
                        sb.append(item.content)
                        sb.append("\n")
                    }

                    SharedItem.Type.URL -> {
                        // If it is an allowable image type, cache it and add it as a stream.
                        val url = item.content
                        // Only URLs ending exactly in .jpg, .png or .jpeg are downloaded, and the
                        // match is case-sensitive; "a.JPG" or "a.png?x=1" is shared as text
                        // instead.
                        if (url.isNotEmpty() && (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg"))) {
                            val uri = cacheFileAndGetUri(url, item.filename)
                            if (uri != null) uris.add(uri)
                        } else { // Else is just a normal url, so append to shared text.
                            sb.append(item.content)
                            sb.append("\n")
                        }
                    }

                    SharedItem.Type.IMAGE -> {
                        val uri = cacheFileAndGetUri(item.content, item.filename)
                        if (uri != null) uris.add(uri)
                    }

                    SharedItem.Type.UNKNOWN -> {
                    }  // Skip unknown types.
                }
                // The mime type is recorded even for UNKNOWN items and for downloads that returned
                // null.
                if (item.mimeType.isNotEmpty()) mimeTypes.add(item.mimeType)
            }

            val shareText = sb.toString()
            // Each text or URL piece ends with a newline, so the shared text keeps a trailing
            // newline.
            if (shareText.isNotEmpty()) shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString())

            if (uris.isNotEmpty()) {
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }

            if (mimeTypes.size > 1) {
                shareIntent.type = "*/*"
                shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray<String>())
            } else {
                shareIntent.type = mimeTypes.toTypedArray<String>().getOrNull(0) ?: "*/*"
            }
            val chooserIntent = Intent.createChooser(shareIntent, title)

            // Grants are resolved against shareIntent rather than the chooser, because
            // queryIntentActivities must find the real share targets.
            grantUriPermissions(fragment, shareIntent, uris)

            if (LaunchGuard.isEnabled())
                // The result goes to the activity, not the fragment, and nothing launches once the
                // fragment is detached.
                fragment.activity?.startActivityForResult(chooserIntent, 27083)
        }
    }

    /**
     * Returns null when the response is unsuccessful, when the request throws, or when resolving
     * the URL or writing the file fails; each failure is logged through ErrorLogger.
     */
    suspend fun cacheFileAndGetUri(url: String, filename: String?): Uri? {
        return try {
            @Suppress("BlockingMethodInNonBlockingContext")
            ImageLoader.resolveUrl(url).run {
                // The blocking execute() call runs on the injected dispatcher rather than on the
                // scope's context.
                withContext(dispatcher) {
                    try {
                        val request = Request.Builder().url(this@run).build()
                        val response = ServiceLocator.httpClient().newCall(request).execute()
                        if (!response.isSuccessful) {
                            // A failed response is closed here; on success the body stream is
                            // closed by the use block below.
                            response.close()
                            null
                        } else response.body?.byteStream()
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                        null
                    }
                }
            }.run {
                // use closes the downloaded stream after the write, including when the write
                // throws.
                this?.use {
                    val name = if (filename.isNullOrEmpty()) url.replace("/", "_") else filename
                    val appCtx = MainApplication.appContext()
                    // The external cache is used while external storage is mounted, otherwise the
                    // internal cache.
                    val cacheDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState())
                        appCtx.externalCacheDir
                    else {
                        appCtx.cacheDir
                    }
                    val folder = File(cacheDir, cacheFolder)
                    if (!folder.exists() && !folder.mkdirs()) throw IOException("Unable to create dir: $cacheFolder")
                    // Rejects any name whose canonical path falls outside the folder, for example
                    // one containing "..".
                    if (!File(folder, name).canonicalPath.startsWith(folder.canonicalPath + File.separator))
                        throw IOException("Invalid file name: $name")
                    val file = CacheFileWriter.writeToFile(it, name, folder)
                    // Content Uri for the cached file, served through the app's FileProvider.
                    FileProvider.getUriForFile(appCtx, "com.example.eventapp.fileprovider", file)
                }
            }
        } catch (err: Exception) {
            // This would be a problem with resolving the URL or with IO in
            // writing the file to cache. Probably can't go further.
            ErrorLogger.logException(err)
            null
        }
    }

    fun shareImage(url: String, text: String, fragment: Fragment) {
        scope.launch {
            // The share text also serves as the cached filename, and a null Uri means no chooser
            // is shown.
            cacheFileAndGetUri(url, text)?.let {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/*"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, text)
                shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                shareIntent.putExtra(Intent.EXTRA_STREAM, it)
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val chooserIntent = Intent.createChooser(shareIntent, text)

                grantUriPermissions(fragment, shareIntent, listOf(it))

                if (LaunchGuard.isEnabled())
                    fragment.activity?.startActivityForResult(chooserIntent, 27083)
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class SharedItem private constructor(@Suppress("UNUSED_PARAMETER", "CanBeParameter") params: Map<*, *>, typeName: String, val mimeType: String, val content: String, val filename: String, val type: Type) {
        @Suppress("UNUSED_PARAMETER", "CanBeParameter")
        constructor(params: Map<*, *>) : this(params,
                params["type"]?.toString() ?: "",
                params["mime_type"]?.toString() ?: "",
                params["content"]?.toString() ?: "",
                params["filename"]?.toString() ?: "",
                Type.fromValue(params["type"]?.toString() ?: ""))

        @Suppress("MemberVisibilityCanBePrivate")
        enum class Type(private val value: String) {
            TEXT("text"),
            URL("url"),
            IMAGE("image"),
            UNKNOWN("");

            companion object {
                /**
                 * Matching ignores case, so "IMAGE" maps to IMAGE; any unmatched value falls back
                 * to UNKNOWN.
                 */
                fun fromValue(value: String): SharedItem.Type {
                    for (v in values()) {
                        if (v.value.equals(value, true)) return v
                    }
                    return UNKNOWN
                }
            }
        }
    }

    companion object {
        // Grants every activity that can handle the share intent read and write access to the Uris.
        @JvmStatic
        fun grantUriPermissions(fragment: Fragment, shareIntent: Intent, uris: List<Uri>) {
            // Without an attached context no grants are made.
            val context = fragment.context ?: return
            context.packageManager?.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)?.let {
                for (resInfo in it) {
                    val packageName = resInfo.activityInfo.packageName
                    for (uri in uris) {
                        // Read and write access are both granted to every package that resolves
                        // the intent, although the intent itself carries only the read flag.
                        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                }
            }
        }
    }

    /**
     * Name of the subfolder under the chosen cache directory; every cached share file is written
     * there.
     */
    private val cacheFolder = "cache_files"

    /**
     * Coroutine exception handler that logs uncaught exceptions.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Only logs the exception; it does not rethrow or recover.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorLogger.logException(exception)
        }
    }
}
