/*
 * Hands out one process-wide ImageLoader, built lazily: the held factory first, then an
 * application context that implements ImageLoaderFactory, then a default builder.
 */
package o

import android.content.Context
import coil.ImageLoader
import coil.ImageLoaderFactory
import kotlin.jvm.JvmStatic

object ImageLoaders {

    private var cached: ImageLoader? = null

    private var factory: ImageLoaderFactory? = null

    @JvmStatic
    fun get(context: Context): ImageLoader {
        // Reads the cache without locking; only a miss takes the synchronized path, which checks
        // again before building.
        return cached ?: getOrCreate(context)
    }

    @Synchronized
    private fun getOrCreate(context: Context): ImageLoader {
        if (cached == null) {
            cached = factory?.newImageLoader()
                ?: (context.applicationContext as? ImageLoaderFactory)?.newImageLoader()
                        ?: ImageLoader.Builder(context).build()
            factory = null
        }
        return this.cached!!
    }
}
