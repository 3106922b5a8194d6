/*
 * Builds a Coil disk cache stored in an image_cache folder under the application's cache
 * directory.
 */
package o

import coil.disk.DiskCache

internal object ImageCacheDirFactory : () -> DiskCache {
    override fun invoke(): DiskCache {
        return DiskCache.Builder()
            .directory(
                AppContextProvider.get().cacheDir
                    .resolve("image_cache")
            )
            .build()
    }
}
