package com.prirero.android.fragments

import common.ErrorReporter

/**
 * Reports errors raised while loading the base row infos.
 */
internal object SessionsBaseRowErrorHandler {

    suspend fun handle(e: Throwable) {
        ErrorReporter.report(e)
    }
}
