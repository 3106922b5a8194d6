package com.prirero.android.fragments

import common.BackgroundTask
import o.ErrorDialogHelper
import common.FiltersNavView
import java.io.IOException

/**
 * Task callback that shows an error dialog on failure and hands the filters document to the nav view on success.
 */
class SessionsLoadCallback internal constructor(private val fragment: SessionsNavFragment) : BackgroundTask() {

    override fun onError(t: Throwable) {
        super.onError(t)

        val fm = fragment.childFragmentManager
        ErrorDialogHelper.show(fm, 1600, "general.operation_failed",
            null, null)
    }

    override fun onSuccess() {
        val view = fragment.navView as FiltersNavView?
        view?.setFiltersDocument(fragment.filtersDocument)
    }

    @Throws(IOException::class)
    override fun doInBackground() {}
}
