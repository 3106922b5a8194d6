/*
 * Supplies one fixed Fragment instance each time it is invoked.
 */
package com.prirero.android.homefeed

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment
  }
}
