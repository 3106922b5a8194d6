/*
 * Returns a lambda that calls the owner producer on every invocation and yields that owner's
 * ViewModel store.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public fun sessionCheckInViewModelStore(ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore = {
    ownerProducer().viewModelStore
}
