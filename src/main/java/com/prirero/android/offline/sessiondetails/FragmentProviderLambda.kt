package com.prirero.android.offline.sessiondetails

import androidx.fragment.app.Fragment

/**
 * A Kotlin class that implements a no-argument lambda expression.
 * This is used to provide the SessionDetailsFragment as the Fragment instance.
 */
class FragmentProviderLambda(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same instance on every call.
     */
    override fun invoke() = fragment
}
