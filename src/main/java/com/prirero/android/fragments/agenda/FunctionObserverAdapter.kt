/*
 * Wraps a Kotlin function as a LiveData Observer, passing each change to it and basing equality
 * and hashing on that function.
 */
package com.prirero.android.fragments.agenda

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    /**
     * Equal only to other function-backed observers that wrap an equal function, which keeps
     * equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }
}
