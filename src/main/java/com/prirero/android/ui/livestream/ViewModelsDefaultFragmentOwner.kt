/*
 * Returns the given fragment on each call, acting as the owner producer that the store lambda
 * reads.
 */
package com.prirero.android.ui.livestream

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class `LiveStreamComposeFragment$special$$inlined$viewModels$default$1`(private val fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
    override fun invoke() = fragment
}
