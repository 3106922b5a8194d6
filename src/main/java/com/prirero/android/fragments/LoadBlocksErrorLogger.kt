/*
 * Sends a failure from loading blocks to the shared error logger.
 */
package com.prirero.android.fragments

import o.ErrorLogger

fun logLoadBlocksError(throwable: Throwable) =
        ErrorLogger.log(throwable)
