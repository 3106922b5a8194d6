/*
 * Declares a loader that runs image requests, either suspending or enqueued, and a Builder that
 * gathers its dependencies. The Builder starts from defaults or copies every setting from an
 * existing RealImageLoader, and build() wraps each unset dependency in a lazy default before
 * passing all of them to RealImageLoader.
 */
package o

import android.content.Context
import coil.memory.MemoryCache
import okhttp3.Call

interface ImageRequestLoader {

    val memoryCache: MemoryCache?

    val writer: RequestDefaults

    val builder: Builder

    fun policy(): LoaderPolicy

    suspend fun execute(request: ImageRequest): ImageResult

    fun enqueue(request: ImageRequest): RequestDisposable

    class Builder {

        /**
         * Kept as the application context in both constructors, so a builder never holds an
         * Activity.
         */
        private val appContext: Context
        private var writer: RequestDefaults
        /**
         * Each dependency is held as a Lazy, so a loader copied from another shares that loader's
         * instances once they are built.
         */
        private var memoryCacheLazy: Lazy<MemoryCache>?
        private var bitmapPoolLazy: Lazy<BitmapPool>?
        private var callFactoryLazy: Lazy<Call.Factory>?
        private var eventListenerFactory: LoadEventListener.Factory?
        private var policy: LoaderPolicy?
        private var options: LoaderOptions
        private var loggerFactory: LoaderLogger.Factory?

        /**
         * Create a new [ImageRequestLoader.Builder].
         */
        constructor(context: Context) {
            appContext = context.applicationContext
            writer = RequestDefaultsProvider.create()
            memoryCacheLazy = null
            bitmapPoolLazy = null
            callFactoryLazy = null
            eventListenerFactory = null
            policy = null
            options = LoaderOptions()
            loggerFactory = null
        }

        /**
         * Create a new [ImageRequestLoader.Builder] from an existing [RealImageLoader].
         */
        constructor(loader: RealImageLoader) {
            // applicationContext is read again in case the source loader holds a different
            // context.
            appContext = loader.appContext.applicationContext
            writer = loader.writer
            memoryCacheLazy = loader.memoryCacheLazy
            bitmapPoolLazy = loader.bitmapPoolLazy
            callFactoryLazy = loader.callFactoryLazy
            eventListenerFactory = loader.eventListenerFactory
            // The source loader's fragmentManager property is what gets carried over as the
            // policy.
            policy = loader.fragmentManager
            options = loader.options
            loggerFactory = loader.loggerFactory
        }

        /**
         * Create a new [ImageRequestLoader].
         */
        fun build(): ImageRequestLoader {
            // Defaults are lazy, so the memory cache, bitmap pool and HTTP client are not built
            // until their value is first read.
            val memoryCache = memoryCacheLazy ?: lazy {
                // The strong cache is sized from the configured share of memory; without a size it stays empty.
                val cacheBuilder = MemoryCache.Builder(appContext)
                // The weak cache is real only when the builder's IconCompatParcelizer flag is set;
                // otherwise an EmptyWeakCache is used.
                val weakCache: WeakCache = if (cacheBuilder.IconCompatParcelizer) RealWeakCache() else EmptyWeakCache()
                val strongCache: StrongCache = if (cacheBuilder.AudioAttributesCompatParcelizer) {
                    val percent = cacheBuilder.write
                    // A share of zero or less skips sizing, e.g. write = 0.0 gives a size of 0 and
                    // so an EmptyStrongCache.
                    val cacheSize = if (percent > 0.0) {
                        MemoryCacheSizes.calculateSize(cacheBuilder.RemoteActionCompatParcelizer, percent)
                    } else {
                        0
                    }
                    // A computed size of 0 also falls back to EmptyStrongCache, which still wraps
                    // the weak cache.
                    if (cacheSize > 0) RealStrongCache(cacheSize, weakCache) else EmptyStrongCache(weakCache)
                } else {
                    EmptyStrongCache(weakCache)
                }
                RealMemoryCache(strongCache, weakCache)
            }
            val bitmapPool = bitmapPoolLazy ?: lazy {
                BitmapPoolProvider.shared.get(appContext)
            }
            // OkHttpClientFactory is passed as the initializer, so the call factory comes from
            // invoking it.
            val callFactory = callFactoryLazy ?: lazy(OkHttpClientFactory)
            val eventListenerFactory = eventListenerFactory ?: LoadEventListener.Factory.NONE
            // A fresh LoaderPolicy is used whenever none was copied from a source loader.
            val policy = policy ?: LoaderPolicy()
            return RealImageLoader(appContext, writer, memoryCache, bitmapPool, callFactory,
                    eventListenerFactory, policy, options, loggerFactory)
        }
    }
}
