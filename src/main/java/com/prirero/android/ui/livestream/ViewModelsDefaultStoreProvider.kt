/*
 * Invokes the owner producer, casts the result to ViewModelStoreProvider and returns its
 * viewModelStore; a result of any other type throws ClassCastException.
 */
package com.prirero.android.ui.livestream

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import o.ViewModelStoreProvider

class `LiveStreamComposeFragment$special$$inlined$viewModels$default$2`(private val ownerProducer: Function0<*>) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = (ownerProducer.invoke() as ViewModelStoreProvider).viewModelStore
}
