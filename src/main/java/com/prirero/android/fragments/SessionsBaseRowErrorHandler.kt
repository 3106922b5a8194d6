package com.prirero.android.fragments

import common.logError

/**
 * Reports errors raised while loading the base row infos.
 */
internal object SessionsBaseRowErrorHandler {

    suspend fun handle(e: Throwable) {
        logError(e, "A session row could not be made")
    }
}
