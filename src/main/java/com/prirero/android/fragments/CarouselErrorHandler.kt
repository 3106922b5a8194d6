/*
 * Passes each given throwable straight on to ErrorReporter for reporting.
 */
package com.prirero.android.fragments

import app.ErrorReporter

class CarouselErrorHandler {
    suspend operator fun invoke(error: Throwable) {
        ErrorReporter.report(error)
    }
}
