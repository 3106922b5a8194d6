/*
 * Owns one main Repository, built from the given context, scope and HTTP client, plus a name-keyed
 * map of further repositories, and can reset them all. The Locator companion keeps a shared
 * instance and a lazily built Jackson mapper. current() only works after instance has been
 * assigned.
 */
package o

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import java.util.HashMap

class NdkCrashLogDeserializer(okHttpClient: OkHttpClient, customAppScope: CoroutineScope, context: Context) {

    val repository: Repository = Repository(context, customAppScope, okHttpClient)

    private val cache = HashMap<String, Repository>()

    /**
     * Clears the cached state before calling reset on each repository, starting with the main one.
     * With an empty map, only the main repository is reset.
     */
    fun resetAll() {
        repository.cachedState = null
        repository.reset()
        cache.values.forEach {
            it.cachedState = null
            it.reset()
        }
    }

    interface PlayerObserver {
        fun start()

        fun stop()
        fun isPlayable(): Boolean
        fun isStopped(): Boolean
    }

    companion object Locator {
        val mapper: Lazy<ObjectMapper> = lazy {
            jacksonObjectMapper()
        }

        var instance: NdkCrashLogDeserializer? = null

        @JvmStatic
        fun current(): Repository {
            // Throws IllegalStateException with this message while instance is still null.
            return checkNotNull(instance) {
                "You have to setup the repository before accessing it using setup(context) method."
            }.repository
        }
    }
}
