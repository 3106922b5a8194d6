package app

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView

class MediaUrlResolver {

    companion object {

        @JvmStatic
        fun resolveUrl(value: String): String {
            val session = SessionProvider.currentSession()
            if (!session.isEventInitialized) {
                return value
            }

            var result = value
            if (
                !result.startsWith("https://") &&
                !result.startsWith("http://")
            ) {
                // Example: "720/seg1.ts" gives quality "720" and filename "seg1.ts". A single part
                // such as "index.m3u8" becomes both quality and filename.
                val pathParts = result.split("/")
                val quality = pathParts.firstOrNull() ?: ""
                val filename = pathParts.lastOrNull() ?: ""
                val context = session.event

                if (filename == "index.m3u8") {
                    val nodeUrl = context.nodeUrl
                    val eid = context.eid
                    val playlistUrl = try {
                        (EncryptedClassLoader.load(
                            ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                            ExpandableListView.getPackedPositionType(0L) + 32
                        ) as Class<*>)
                            .getMethod(
                                "RemoteActionCompatParcelizer",
                                String::class.java,
                                String::class.java,
                                String::class.java
                            )
                            .invoke(null, nodeUrl, eid, quality) as String
                    } catch (e: Throwable) {
                        // Reflection wraps failures, so the underlying cause is rethrown when
                        // present and the wrapper otherwise.
                        throw e.cause ?: e
                    }
                    // Playlist results return at once and skip the shared return at the end.
                    return playlistUrl
                }

                val nodeUrl = context.nodeUrl
                val eid = context.eid
                result = try {
                    val keyRepeatShift = ViewConfiguration.getKeyRepeatDelay() shr 16
                    val complexToFloat = TypedValue.complexToFloat(0)
                    (EncryptedClassLoader.load(
                        keyRepeatShift,
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                        Color.blue(0) + 32
                    ) as Class<*>)
                        .getMethod(
                            "IconCompatParcelizer",
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java
                        )
                        .invoke(null, nodeUrl, eid, quality, filename) as String
                } catch (e: Throwable) {
                    // Same unwrapping as the playlist branch, so callers see the invoked method's
                    // own exception.
                    throw e.cause ?: e
                }
            }

            return result
        }
    }
}
