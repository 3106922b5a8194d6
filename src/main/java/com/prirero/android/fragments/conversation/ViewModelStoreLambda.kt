/*
 * Callable that returns the view-model store of whichever owner the wrapped lambda supplies when
 * it is invoked.
 */
package com.prirero.android.fragments.conversation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(private val lambda: () -> ViewModelStoreOwner) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = lambda().viewModelStore
}
