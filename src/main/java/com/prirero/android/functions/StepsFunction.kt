/*
 * Lets AppScripts request step counts. It first asks for step or fitness permissions on the
 * fragment's activity, then reads the parameters map. A non-empty list of from/to entries is
 * counted concurrently on the given dispatcher and reported together in one AppScript run.
 * Otherwise a single from/to/callback triple is read through a StepsReader callback and reported
 * as one stats map. Permission requests are not awaited, so counting starts in the same call
 * whether or not access has been granted yet.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.models.AppScriptInfo
import o.MainApplication
import o.ServiceLocator
import common.StepsReader
import common.StepsRequester
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import o.AppLog

/**
 * Creates a function allowing AppScripts to collect steps count statistics
 */
internal class StepsFunction(private val scope: CoroutineScope = ServiceLocator.applicationScope,
                             private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        fragment.activity?.let { activity ->
            // Step permissions first where available, otherwise the fitness permissions
            if (StepsRequester.isAvailable() && !StepsRequester.hasPermissions(activity)) {
                StepsRequester.requestPermissions(activity)
            }
            else {
                val options = StepsRequester.fitnessOptions()
                if (!StepsRequester.hasFitnessPermissions(activity, options)) {
                    StepsRequester.requestFitnessPermissions(activity, options)
                }
            }
        }

        parameters?.let { params ->
            val from = params[FROM_PARAM] as? Int
            val to = params[TO_PARAM] as? Int
            val callback = params[CALLBACK_PARAM] as? String
            val list = params[LIST_PARAM] as? List<Map<String, Any>>
            // The list form takes precedence, so the top-level from, to and callback are used only
            // when the list is absent or empty.
            if (!list.isNullOrEmpty()) {
                scope.launch(dispatcher) {
                    val deferredValues = mutableListOf<Deferred<Map<String, Any?>>>()

                    // A supervisor scope, so that one failed count stays in its own result and cancels no other
                    supervisorScope {
                        list.forEach { param ->
                            val singleStartTimeParam = param[FROM_PARAM] as? Int
                            val singleToParam = param[TO_PARAM] as? Int

                            // Entries lacking either bound are skipped without a result, so the
                            // results can be shorter than the list and do not line up with it by
                            // index.
                            if (singleStartTimeParam != null && singleToParam != null) {
                                deferredValues.add(
                                    async {
                                        // Int bounds widen to Long here, so a from of 100 is
                                        // passed as 100L.
                                        StepsRequester.countSteps(singleStartTimeParam.toLong(), singleToParam.toLong())
                                    }
                                )
                            }
                        }
                    }

                    // supervisorScope returns only after every child has finished, so each await
                    // below yields that child's value or rethrows its failure, which is logged and
                    // dropped.
                    val results = mutableListOf<Map<String, Any?>>()
                    deferredValues.forEach { deferred ->
                        try {
                            results.add(deferred.await())
                        }
                        catch (e: Exception) {
                            AppLog.error(TAG, e.message, e)
                        }
                    }

                    // Callback is the same for all reported values
                    val appScriptPath = list.first()[CALLBACK_PARAM] as? String ?: ""

                    // The callback path is read from the first list entry only; if that entry has
                    // none, the batch is reported under an empty path.
                    reportStepsBatch(appScriptPath, results)
                }
            }
            else if (from != null && to != null && callback != null) {
                // All three values must be present, or nothing is read or reported.
                collectNumberOfSteps(from.toLong(), to.toLong(), callback)
            }
        }
    }

    private fun collectNumberOfSteps(startTime: Long, endTime: Long, appScriptPath: String) {
        StepsRequester.readSteps(MainApplication.instance, startTime, endTime, object : StepsReader.Callback {
            override fun onValueReady(result: Int) {
                reportSteps(result, startTime, endTime, appScriptPath)
            }

            override fun onValueError(errorMessage: String?) {
                // On error no AppScript is run, and a null message is not logged.
                errorMessage?.let { AppLog.warn(TAG, it) }
            }

        })
    }

    private fun reportSteps(numOfSteps: Int, startTime: Long, endTime: Long, appScriptPath: String) {
        // The bounds are echoed back as Long values alongside the count, so the script can tell
        // which range a result belongs to.
        val stats = mapOf(STEPS_PARAM to numOfSteps, FROM_PARAM to startTime, TO_PARAM to endTime)

        val appScript = AppScriptInfo(appScriptPath, stats)

        ServiceLocator.appScriptsExecutor().executeAppScript(appScript)
    }

    private fun reportStepsBatch(appScriptPath: String, results: List<Map<String, Any?>>) {
        // Batch results go in the third argument and the single stats map is left null.
        val appScript = AppScriptInfo(appScriptPath, null, results)

        // Failures while running the script are logged here, whereas the single-value path passes
        // no handler.
        ServiceLocator.appScriptsExecutor().executeAppScript(appScript) {
            AppLog.error(TAG, it.message, it)
        }
    }

    companion object {
        const val STEPS_PARAM = "steps"
        const val FROM_PARAM = "from"
        const val TO_PARAM = "to"
        const val CALLBACK_PARAM = "callback"
        const val LIST_PARAM = "list"
    }
}
