/*
 * Loads the data behind one DataSource as a Kotlin Flow. It converts inline enum values, runs a
 * local app script, or builds a GET or POST request that the repository turns into a flow.
 * Template strings, headers and parameters are rendered against renderValues first. An Espresso
 * idling resource is incremented when load starts and released at most once per load through
 * markConsumed, guarded by the consumed flag. reload launches load in the given scope and drains
 * the resulting flow.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.utils.RenderValues
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import common.PrireRoRepository
import o.ClassResolver
import o.ConfigurationManager
import o.DelayedPreloadManager
import o.DelayedPreloadManagerImpl
import o.EspressoIdlingResource
import o.ServiceLocator
import o.TemplateRenderer.render
import o.TemplateRenderer.renderMap
import o.decrementDelayed

/**
 * Defaults come from ServiceLocator, so forDataSource needs only the source and an optional
 * document id, while tests can pass their own scope, repository, idling resource and dispatcher.
 */
class SourceLoader(
  val dataSource: DataSource,
  val docId: String? = null,
  val renderValues: RenderValues = RenderValues(),
  val scope: CoroutineScope = ServiceLocator.applicationScope,
  val repository: PrireRoRepository = ServiceLocator.repository(),
  val configurationManager: ConfigurationManager = ServiceLocator.configurationManager,
  val localAppScriptExecutor: LocalAppScriptsExecutor = ServiceLocator.localAppScriptsExecutor(),
  val espressoIdlingResource: EspressoIdlingResource = ServiceLocator.defaultIdlingResource(),
  val delayedPreloadManager: DelayedPreloadManager = DelayedPreloadManagerImpl,
  val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

  /**
   * Set back to false at the start of each load. The first markConsumed after that flips it to
   * true, and only that call decrements the idling resource.
   */
  val consumed = AtomicBoolean(false)

  /**
   * A public inline function may only use public members, so the helpers it calls stay public.
   * Reified T lets jacksonTypeRef and the repository calls see the caller's type. The home delay
   * runs after the idling resource is already incremented.
   */
  suspend inline fun <reified T> load(isHome: Boolean = false, cache: Boolean = true): Flow<T> {
    consumed.set(false)
    espressoIdlingResource.increment()
    if (isHome && delayedPreloadManager.isDelayEnabled()) {
      val openHomeDelay = configurationManager.getOpenHomeDelay()
      delay(openHomeDelay)
    }
    return when {
      // Enum sources need no request. enumValues are converted to T with Jackson, so a
      // List<String> T yields that list. The idling resource is released before the flow is
      // collected.
      DataSource.Type.Enum == dataSource.sourceType -> {
        val typeRef = jacksonTypeRef<T>()
        markConsumed()
        flow<T> {
          emit(jacksonObjectMapper().convertValue(dataSource.enumValues, typeRef))
        }.flowOn(dispatcher)
      }
      // Without an initialized event there is no nodeUrl or eid to build a request from. The
      // result is a flow that completes with no values.
      !repository.isPrireRoEventInitialized() -> {
        markConsumed()
        emptyFlow()
      }
      else -> {
        val event: PrireRoEvent = repository.prireRoEvent
        // A non-null local script result short-circuits the request. A null result falls through
        // to the remote POST below.
        if (dataSource.sourceType == DataSource.Type.JavaScript) {
          val scriptInfo = AppScriptInfo(getRenderedString(dataSource.jsPath), getRenderedParams())
          localAppScriptExecutor.executeSourceLoadLocally<T>(scriptInfo)?.let {
            markConsumed()
            return flowOf(it)
          }
        }

        val headers = getRenderedHeaders()
        val method: String
        val path: String
        val jsonParams: Map<String, Any>?
        // The node URL helpers are resolved at runtime; a failure inside them is rethrown as its cause.
        when (dataSource.sourceType) {
          DataSource.Type.JavaScript -> {
            path = try {
              (ClassResolver.resolve(0.toChar(), 32, 0) as Class<*>)
                      .getMethod("IconCompatParcelizer", String::class.java, String::class.java, String::class.java)
                      .invoke(null, event.nodeUrl, event.eid, getRenderedString(dataSource.jsPath)) as String
            } catch (e: Throwable) {
              markConsumed()
              throw e.cause ?: e
            }
            jsonParams = getRenderedParams()
            method = "POST"
          }
          DataSource.Type.URL -> {
            // A null method becomes an empty string, which reaches the else branch below and
            // throws. A lowercase "get" becomes GET.
            method = (dataSource.method ?: "").uppercase()
            val baseUrl = try {
              (ClassResolver.resolve(0.toChar(), 32, 0) as Class<*>)
                      .getMethod("write", String::class.java, String::class.java)
                      .invoke(null, event.nodeUrl, event.eid) as String?
            } catch (e: Throwable) {
              markConsumed()
              throw e.cause ?: e
            }
            // Concatenates the resolved base and the rendered sourceUrl, so base B and sourceUrl
            // /items give B/items.
            path = StringBuilder()
                    .append(baseUrl)
                    .append(getRenderedString(dataSource.sourceUrl))
                    .toString()
            jsonParams = null
          }
          else -> {
            markConsumed()
            throw IllegalStateException("Unknown ds type for: $docId - ${dataSource.sourceType}")
          }
        }

        when (method) {
          "GET" -> {
            // onEach calls markConsumed on every emission, but only the first one decrements,
            // because getAndSet returns true afterwards; onCompletion releases it too when the
            // flow fails or ends without a value.
            repository.getDataFlow<T>(path, headers, cache)
                    .onEach { markConsumed() }
                    .onCompletion { markConsumed() }
          }
          "POST" -> {
            // jsonParams is null for URL sources, so a URL source with method POST sends an empty
            // map.
            repository.postDataFlow<T>(path, jsonParams ?: mapOf(), headers, cache)
                    .onEach { markConsumed() }
                    .onCompletion { markConsumed() }
          }
          else -> {
            markConsumed()
            throw IllegalStateException("Unknown method type for: $docId")
          }
        }
      }
    }
  }

  /**
   * Only the call that changes consumed from false to true decrements, using the delayed
   * decrement. Repeated calls within one load do nothing.
   */
  fun markConsumed() {
    if (!consumed.getAndSet(true)) {
      espressoIdlingResource.decrementDelayed()
    }
  }

  fun getRenderedString(value: String?): String = render(value, renderValues)

  /**
   * Keys and values are rendered separately. If two keys render to the same string, the later
   * entry overwrites the earlier one in the HashMap.
   */
  fun getRenderedHeaders(): Map<String, String> =
          (dataSource.sourceHeaders ?: mapOf())
                  .map { (key, value) -> render(key, renderValues) to render(value, renderValues) }
                  .toMap(HashMap())

  /**
   * Null params become an empty map before renderMap runs.
   */
  fun getRenderedParams(): Map<String, Any> {
    val params = dataSource.params ?: mapOf()
    return renderMap(params, renderValues)
  }

  /**
   * Runs load as Any with isHome false and drains every value. catch swallows only errors raised
   * inside the flow; exceptions thrown by load before it returns a flow surface in the launched
   * coroutine.
   */
  fun reload(cache: Boolean = true) {
    scope.launch {
      load<Any>(false, cache)
              .catch { }
              .collect()
    }
  }

  companion object {
    /**
     * JvmStatic and JvmOverloads let Java callers use forDataSource(dataSource) or
     * forDataSource(dataSource, docId) as plain static methods.
     */
    @JvmStatic
    @JvmOverloads
    fun forDataSource(dataSource: DataSource, docId: String? = null) =
            SourceLoader(dataSource, docId)
  }
}
