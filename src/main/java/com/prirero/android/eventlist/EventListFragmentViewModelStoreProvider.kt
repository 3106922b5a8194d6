/*
 * Supplies a ViewModelStore by calling producer and casting its result, so a result that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package com.prirero.android.eventlist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class EventListFragmentViewModelStoreProvider(
    private val producer: () -> Any
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = (producer() as ViewModelStoreOwner).viewModelStore
}
