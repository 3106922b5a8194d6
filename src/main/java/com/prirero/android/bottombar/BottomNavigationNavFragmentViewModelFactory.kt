/*
 * Lazily picks a ViewModel factory. The producer supplies a store owner, and that owner's default
 * factory is preferred. If the owner has none, the fragment's default factory is used instead.
 */
package com.prirero.android.bottombar

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class BottomNavigationNavFragmentViewModelFactory(
  private val ownerProducer: Function0<ViewModelStoreOwner>,
  private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    // The producer runs again on every invocation; its result is not cached.
    val owner = ownerProducer()
    // Owners lacking HasDefaultViewModelProviderFactory become null here, which triggers the
    // fragment fallback.
    val factoryOwner = owner as? HasDefaultViewModelProviderFactory
    val factory = factoryOwner?.defaultViewModelProviderFactory

    return factory ?: fragment.defaultViewModelProviderFactory
  }
}
