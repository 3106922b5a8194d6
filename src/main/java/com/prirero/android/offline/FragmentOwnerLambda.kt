/*
 * Returns the same captured fragment on every call and never creates one.
 */
package com.prirero.android.offline

import androidx.fragment.app.Fragment

class FragmentOwnerLambda(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
