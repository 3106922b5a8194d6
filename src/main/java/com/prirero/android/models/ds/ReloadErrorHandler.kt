/*
 * Logs a reload error and emits nothing to the collector.
 */
package com.prirero.android.models.ds

import shared.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector

private class ReloadErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Any>, e: Throwable) {
        ErrorLogger.logError(e)
    }
}
