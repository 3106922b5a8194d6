/*
 * A function value that returns the hosting activity's view-model store.
 */
package com.prirero.android.spotmanmenu

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SpotManMenuComposeFragmentActivityViewModelStore(private val fragment: Fragment) :
    () -> ViewModelStore {
    /**
     * Looked up on each call; fails if the fragment is detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
