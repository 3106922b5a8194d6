/*
 * Loads the list for the meeting's participants source loader and reports it to the view model
 * under the given key. The source is chosen by type: an enum list converted in place, a local
 * MorselVisibility action for JavaScript sources, or a remote request whose URL comes from a
 * reflectively invoked helper. Remote GETs observe a database cache that is refreshed on start,
 * while POSTs call the repository directly. Each branch yields a flow, and only its first value
 * reaches onSourceLoaded.
 */
package o

import android.graphics.PointF
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.modules.meeting.data.MeetingNavDoc

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class SourceLoadCoroutine(
    private val owner: MeetingViewModel,
    private val key: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // navDoc must be set and must be a MeetingNavDoc; otherwise this throws. A missing
        // sourceLoader ends the call with no callback.
        val loader = (owner.navDoc!! as MeetingNavDoc).participants.sourceLoader

        loader ?: return

        // The flag is cleared before loading and set again through markConsumed on most paths. The
        // local-action path leaves it false, and so does a GET or POST that fails before emitting.
        loader.consumed.set(false)
        loader.espressoIdlingResource
        // Because this is fixed to true, GET requests take the cache-observing branch and the
        // repository calls below receive true.
        val firstLoad = true

        // Requests and Jackson conversions run only when firstOrNull collects the chosen flow at
        // the end. The local action, by contrast, runs while the flow is being built.
        val sourceFlow: Flow<Any?>? = when (loader.dataSource.sourceType) {
            DataSource.Type.Enum -> {
                val convertType = object : TypeReference<List<Any?>>() {}
                // The loader is marked consumed before the conversion runs, because the flow
                // executes later on the loader's dispatcher.
                loader.markConsumed()

                flow {
                    emit(DataRepository.objectMapper().convertValue(loader.enumListJson, convertType))
                }.flowOn(loader.dispatcher)
            }

            else -> if (loader.repository.currentEvent == null) {
                // Without a current event there is no node URL or event id to build a request
                // from. The empty flow makes firstOrNull return null, so nothing is reported.
                loader.markConsumed()
                emptyFlow()
            } else {
                val event = loader.repository.currentEvent ?: throw UninitializedPropertyAccessException("")
                var data: List<Any?>? = null

                // A JavaScript source is answered locally only when the executor has a current
                // event, custom actions are enabled and the rendered jsPath maps to
                // MorselVisibility.
                if (loader.dataSource.sourceType == DataSource.Type.JavaScript) {
                    val executor = loader.localAppScriptExecutor
                    val info = AppScriptInfo(loader.getRenderedString(loader.dataSource.jsPath), loader.renderedParams)

                    if (executor.repository.currentEvent != null && executor.configurationManager.isCustomActionEnabled()) {
                        val navigationActionType = NavigationActionType.from(info.path)

                        if (navigationActionType == NavigationActionType.MorselVisibility) {
                            // An exception from the action is caught and logged, and data stays
                            // null, so the remote request below is used instead.
                            val result = runCatching {
                                val action: NavigationAction = MorselVisibilityAction()
                                action.handleSourceLoad(
                                    executor.repository.currentEvent ?: throw UninitializedPropertyAccessException(""),
                                    info,
                                    executor.trHelper,
                                    executor.configurationManager,
                                )
                            }
                            result.exceptionOrNull()?.let { e ->
                                AppLogger.log("Exception in executeSourceLoadLocally: $e")
                            }
                            // A result that is not a List also leaves data null and falls through
                            // to the POST request.
                            data = result.getOrNull() as? List<Any?>
                        }
                    }
                }

                if (data != null) {
                    // A local result skips the network. For example, a two-element list from the
                    // action is emitted once and reported unchanged.
                    flowOf(data)
                } else {
                    val headers = loader.renderedHeaders
                    val params: Map<String, Any?>?
                    val url: String
                    val method: String

                    when (loader.dataSource.sourceType) {
                        DataSource.Type.JavaScript -> {
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            // The URL depends on the node URL, the event id and the rendered
                            // jsPath. The request is always sent as a POST with the rendered
                            // params.
                            val jsPath = loader.getRenderedString(loader.dataSource.jsPath)
                            // The endpoint URL is built by a reflectively loaded helper class
                            url = try {
                                (
                                    loadHiddenClass(
                                        ViewConfiguration.getFadingEdgeLength() shr 16,
                                        (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                                        31 - ExpandableListView.getPackedPositionChild(0L),
                                    ) as Class<*>
                                    ).getMethod("IconCompatParcelizer", String::class.java, String::class.java, String::class.java)
                                    .invoke(null, nodeUrl, eid, jsPath) as String
                            } catch (e: Throwable) {
                                // Method.invoke wraps the helper's exception in
                                // InvocationTargetException, so its cause is rethrown to surface
                                // the original error. A throwable without a cause is rethrown as
                                // is.
                                throw e.cause ?: e
                            }
                            params = loader.renderedParams
                            method = "POST"
                        }

                        null, DataSource.Type.Enum -> {
                            // A null source type cannot be requested. The loader is marked
                            // consumed before the exception leaves invoke.
                            loader.markConsumed()
                            throw IllegalStateException(
                                "Unknown ds type for: " + loader.docId + " - " + loader.dataSource.sourceType,
                            )
                        }

                        else -> {
                            // Upper-casing lets a configured "get" match "GET" below. A null
                            // method becomes an empty string and ends in the unknown-method
                            // exception.
                            method = (loader.dataSource.method ?: "").uppercase(Locale.getDefault())
                            val builder = StringBuilder()
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            // The URL prefix is built by a reflectively loaded helper class
                            val urlPrefix = try {
                                val length = PointF.length(0.0f, 0.0f)
                                (
                                    loadHiddenClass(
                                        if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1,
                                        View.getDefaultSize(0, 0).toChar(),
                                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 32,
                                    ) as Class<*>
                                    ).getMethod("write", String::class.java, String::class.java)
                                    .invoke(null, nodeUrl, eid) as String?
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The final URL is the helper's prefix for this node and event,
                            // followed by the rendered sourceUrl.
                            url = builder.append(urlPrefix)
                                .append(loader.getRenderedString(loader.dataSource.sourceUrl)).toString()
                            // Only JavaScript requests carry params, so a POST of any other type
                            // sends an empty map through preparePostParams.
                            params = null
                        }
                    }

                    if (method == "GET") {
                        val repository = loader.repository
                        val fetchFlow = if (firstLoad) {
                            var eventKey = ""
                            if (repository.currentEvent != null) {
                                eventKey = (repository.currentEvent ?: throw UninitializedPropertyAccessException("")).appEIDPID
                            }

                            val convertType = object : TypeReference<List<Any?>>() {}
                            // Observes cached rows for this URL, 0 and the event key.
                            // distinctUntilChanged drops a re-emission that equals the previous
                            // value.
                            val cachedFlow = repository.database.sourceCacheDao()
                                .observe(url, 0, eventKey)
                                .distinctUntilChanged()

                            // Conversion runs on the repository dispatcher. onStart sits after
                            // flowOn, so refreshCache runs in the collecting coroutine before the
                            // cache is observed.
                            DataRepository.CachedDataFlow(cachedFlow)
                                .map { value ->
                                    DataRepository.objectMapper().convertValue(value, convertType)
                                }
                                .flowOn(repository.dispatcher)
                                .onStart {
                                    repository.refreshCache(url, headers, firstLoad)
                                }
                        } else {
                            val convertType = object : TypeReference<List<Any?>>() {}
                            // Fetches once without the cache. Errors go to onFetchError and the
                            // flow ends without a value, so firstOrNull returns null and nothing
                            // is reported.
                            flow {
                                emit(DataRepository.objectMapper().convertValue(repository.fetch(url, headers, firstLoad), convertType))
                            }
                                .catch { throwable ->
                                    repository.onFetchError(url, throwable)
                                }
                                .flowOn(repository.dispatcher)
                        }

                        // Consumption is marked only once a list is emitted, and firstOrNull then
                        // cancels the cache observation after that first value.
                        fetchFlow.onEach {
                            loader.markConsumed()
                        }
                    } else if (method == "POST") {
                        val repository = loader.repository
                        // Params are prepared while the flow is built, but post runs only when the
                        // flow is collected. With no flowOn, post runs in the caller's context.
                        val postFetchData = repository.preparePostParams(params ?: emptyMap())

                        val convertType = object : TypeReference<List<Any?>>() {}
                        flow {
                            emit(
                                DataRepository.objectMapper().convertValue(
                                    repository.post(url, postFetchData, headers, firstLoad),
                                    convertType,
                                ),
                            )
                        }
                            .onEach {
                                // If post throws, this step is skipped and the exception
                                // propagates out of invoke with consumed still false.
                                loader.markConsumed()
                            }
                    } else {
                        // Any method other than GET or POST, including an empty one, marks the
                        // loader consumed and throws.
                        loader.markConsumed()
                        throw IllegalStateException("Unknown method type for: " + loader.docId)
                    }
                }
            }
        }

        // Only the first emitted list is used. An empty flow, such as the one from the no-event
        // branch, returns null and skips onSourceLoaded.
        sourceFlow?.let { flow ->
            val results = flow.firstOrNull() as List<Any>?
            if (results != null) {
                owner.onSourceLoaded(key, results)
            }
        }
    }
}
