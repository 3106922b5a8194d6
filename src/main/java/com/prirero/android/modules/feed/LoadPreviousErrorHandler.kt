/*
 * Logs a flow's exception and clears the creator's loading flag. Its signature fits a Flow catch
 * block.
 */
package com.prirero.android.modules.feed

import kotlinx.coroutines.flow.FlowCollector

import common.ErrorLogger

class LoadPreviousErrorHandler(private val creator: TopLevelFeedBlockCreator<*, *>) {

    suspend operator fun invoke(collector: FlowCollector<*>, exception: Throwable) {
        ErrorLogger.log(exception)
        creator.loading = false
    }

}
