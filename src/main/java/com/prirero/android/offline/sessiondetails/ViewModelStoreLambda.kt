package com.prirero.android.offline.sessiondetails

import o.ModelStore
import o.ViewModelStoreProvider

/**
 * A Kotlin class that implements a no-argument lambda expression.
 * This is used to provide the view model store for the SessionDetailsFragment.
 */
class ViewModelStoreLambda(private val provider: () -> Any?) : () -> ModelStore {
    /**
     * Calls the provider on each invocation. The cast throws if the result is null or not a
     * ViewModelStoreProvider.
     */
    override fun invoke() = (provider() as ViewModelStoreProvider).viewModelStore
}
