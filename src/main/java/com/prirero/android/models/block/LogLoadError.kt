/*
 * Reports a load failure to the shared error logger and emits nothing downstream.
 */
package com.prirero.android.models.block

import kotlinx.coroutines.flow.FlowCollector
import shared.ErrorLogger

private suspend fun <T> FlowCollector<T>.logLoadError(e: Throwable) {
    ErrorLogger.logError(e)
}
