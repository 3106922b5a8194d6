package o

import coil.ImageLoader

// Copy of the shared image loader that does not respect HTTP cache headers
internal object CacheHeadersIgnoringImageLoaderFactory : () -> ImageLoader {
    /**
     * newBuilder keeps the shared loader's caches and components, so only the cache-header policy
     * differs.
     */
    override fun invoke(): ImageLoader {
        return ServiceLocator.imageLoader()
            .newBuilder()
            .respectCacheHeaders(false)
            .build()
    }
}
