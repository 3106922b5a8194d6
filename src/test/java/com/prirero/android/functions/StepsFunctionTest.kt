package com.prirero.android.functions

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import o.PrireRoUri
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The steps function as a script's answer hands it its parameters (prirero's "steps" method). */
@RunWith(RobolectricTestRunner::class)
class StepsFunctionTest {

    @Test
    fun aBatchWithAnEmptyListFailsNothing() {
        var failure: Throwable? = null
        val scope = CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, e -> failure = e })
        val steps = StepsFunction(scope, Dispatchers.Unconfined)
        steps.setUri(PrireRoUri.fromMap(mapOf("method" to "steps", "params" to mapOf("list" to emptyList<Any>()))))

        steps.execute(Fragment())

        assertNull(failure)
    }

    @Test
    fun aBatchWhoseCountsFailKeepsEachFailureToItsOwnCount() {
        var failure: Throwable? = null
        val scope = CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, e -> failure = e })
        val steps = StepsFunction(scope, Dispatchers.Unconfined)
        // the counts run on the main thread here, which may not wait for the fitness history: each one fails
        val range = mapOf(StepsFunction.FROM_PARAM to 0, StepsFunction.TO_PARAM to 3600, StepsFunction.CALLBACK_PARAM to "steps/report")
        steps.setUri(PrireRoUri.fromMap(mapOf("method" to "steps", "params" to mapOf("list" to listOf(range, range)))))

        steps.execute(Fragment())

        assertNull(failure)
    }
}
