/*
 * Returns a lambda that, on each call, uses the owner's default ViewModel factory if the owner has
 * one, otherwise the fragment's own default factory.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public fun Fragment.sessionCheckInDefaultViewModelFactory(
    ownerProducer: () -> ViewModelStoreOwner
): () -> ViewModelProvider.Factory = {
    (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: defaultViewModelProviderFactory
}
