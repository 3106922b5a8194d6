/*
 * Calls the owner provider on every invocation and returns that owner's current ViewModelStore.
 */
package com.prirero.android.homefeed

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return provider().viewModelStore
  }
}
