package o

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class BlockedUserViewModel(val repository: BlockedUserRepository = BlockedUserRepository(), stateHandle: SavedStateHandle): ViewModel() {
    val blockedUserId: String? = stateHandle.get<String>("ARGS_AUTHOR_ID")

    class Factory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return BlockedUserViewModel(BlockedUserRepository(), handle) as T
        }
    }
}
