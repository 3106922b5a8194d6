package com.prirero.android.ui.videocall

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Returns the view model store of the owner supplied by [producer].
 */
class ViewModelStoreLambda(private val producer: Function0<Any>) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any {
    // Throws ClassCastException if the producer's value is not a ViewModelStoreOwner.
    return (producer.invoke() as ViewModelStoreOwner).viewModelStore
  }
}
