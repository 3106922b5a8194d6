/*
 * Calls packageDir on each call and casts its result to ViewModelStoreProvider to read the store.
 */
package com.prirero.android.offline

import o.ModelStore
import o.ViewModelStoreProvider

class ViewModelStoreLambda(private val packageDir: () -> Any) : () -> ModelStore {
    override fun invoke(): ModelStore {
        return (packageDir() as ViewModelStoreProvider).viewModelStore
    }
}
