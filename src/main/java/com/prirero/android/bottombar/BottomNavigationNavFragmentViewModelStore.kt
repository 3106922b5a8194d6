/*
 * Lazily returns the ViewModelStore of whatever owner the producer yields, calling the producer
 * anew on each invocation.
 */
package com.prirero.android.bottombar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BottomNavigationNavFragmentViewModelStore(
  private val ownerProducer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
