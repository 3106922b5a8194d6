/*
 * Builds an OkHttp disk cache in an http_cache folder under the app's cache directory.
 */
package o

import java.io.File
import kotlin.jvm.functions.Function0
import okhttp3.Cache

internal object HttpCacheFactory : Function0<Cache> {
    override fun invoke(): Cache {
        val cacheDir = File(MainApplication.appContext().cacheDir, "http_cache")
        // 100 * 1024 * 1024 = 104,857,600 bytes, which is the largest size the cache may reach on
        // disk.
        val cacheSize = 100L * 1024L * 1024L // 100 MB
        return Cache(cacheDir, cacheSize)
    }
}
