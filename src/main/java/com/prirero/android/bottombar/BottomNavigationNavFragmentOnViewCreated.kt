/*
 * Declares a private, stateless insets callback taking a view, insets and initial padding, whose
 * invocation changes nothing.
 */
package com.prirero.android.bottombar

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ViewUtils.RelativePadding

// Insets callback that leaves the view untouched.
private object IgnoreInsets : Function3<View, WindowInsetsCompat, RelativePadding, Unit> {
    override fun invoke(view: View, insets: WindowInsetsCompat, initialPadding: RelativePadding) {
    }
}
