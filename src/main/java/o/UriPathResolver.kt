/*
 * Maps a Uri to a file system path and derives file extensions and MIME types. getPathFromUri
 * picks a branch by document authority or by scheme. The document and content branches read the
 * _data column through queryDataColumn, while file URIs give their own path. An unresolved Uri
 * comes back as an empty string, even though the return type allows null.
 */
package o

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.util.Locale

object UriPathResolver {
    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param uri Uri to query.
     * @return the file path, or an empty String if none could be found.
     */
    fun getPathFromUri(context: Context, uri: Uri): String? {
        // These stay null on the plain content branch, so that query runs with no filter.
        var selection: String? = null
        var selectionArgs: Array<String>? = null

        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                // The docId "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg", which
                // gives the external storage root plus "/DCIM/a.jpg". Any other volume falls
                // through to the empty result.
                val split = docId.split(":").toTypedArray()
                if (split[0].equals("primary", ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else {
                if ("com.android.providers.downloads.documents" == uri.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // The download document id must parse as a number, or Long.valueOf throws
                    // before any query runs.
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(docId)
                    )
                    return queryDataColumn(context, contentUri, null, null)
                } else {
                    if ("com.android.providers.media.documents" == uri.authority) {
                        val docId = DocumentsContract.getDocumentId(uri)
                        val split =
                            docId.split(":").toTypedArray()
                        val type = split[0]

                        val contentUri: Uri
                        // An unknown type maps to Uri.EMPTY, which is still passed to the query
                        // below.
                        when (type) {
                            "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            else -> contentUri = Uri.EMPTY
                        }

                        selection = "_id=?"
                        // The part after the colon is used as the row id matched by the _id
                        // selection.
                        selectionArgs = arrayOf(split[1])

                        return queryDataColumn(context, contentUri, selection, selectionArgs)
                    }
                }
            }
        } else if (uri.scheme.equals("content", ignoreCase = true)) {
            val path = queryDataColumn(context, uri, selection, selectionArgs)
            // When the _data query finds nothing, Google Photos URIs fall back to their last path
            // segment, and every other authority returns the empty path.
            return if (path.isNotEmpty()) path else run {
                val authority = uri.authority
                if (authority == "com.google.android.apps.photos.content"
                    || authority == "com.google.android.apps.photos.contentprovider"
                ) {
                    return uri.lastPathSegment ?: ""
                }
                path
            }

        } else if (uri.scheme.equals("file", ignoreCase = true)) {
            return uri.path ?: ""
        }

        // Non-primary external storage documents and document URIs from other authorities end
        // here, as does a null or other scheme.
        return ""
    }

    private fun queryDataColumn(
        context: Context, contentUri: Uri, selection: String?,
        selectionArgs: Array<String>?
    ): String {
        val column = "_data"
        val projection = arrayOf(column)
        // Only the _data column is requested, so the cursor carries nothing else.
        val cursor: Cursor? = context.getContentResolver().query(
            contentUri, projection, selection, selectionArgs,
            null
        )
        if (cursor == null) {
            // A missing cursor or an empty result gives an empty string, never a
            // Kotlin null.
            return ""
        }
        try {
            // An empty result gives an empty string instead of a path.
            if (!cursor.moveToFirst()) {
                return ""
            }
            val column_index = cursor.getColumnIndexOrThrow(column)
            return cursor.getString(column_index)
        } finally {
            // The finally block closes the cursor on both the early return and the normal return.
            cursor.close()
        }
    }


    @JvmStatic
    fun fileExtension(fileName: String): String {
        val dot = fileName.lastIndexOf(".")
        // The result keeps the dot and only the last one counts, so "report.final.pdf" gives
        // ".pdf" and "README" gives "".
        return if (dot >= 0) fileName.substring(dot) else ""
    }


    fun getMimeType(uri: Uri): String? {

        val type: String?
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            type = MainApplication.appContext().contentResolver
                .getType(uri)

        } else {
            val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
        }

        return type
    }
}
