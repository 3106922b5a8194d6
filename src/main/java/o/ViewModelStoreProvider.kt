/*
 * Gives access to a ViewModelStore; ViewHolderHelper looks one up for a composition.
 */
package o

import androidx.lifecycle.ViewModelStore

interface ViewModelStoreProvider {
    fun getViewModelStore(): ViewModelStore
}
