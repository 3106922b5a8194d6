/*
 * A one-argument function that ignores its input and always returns null, shared through INSTANCE.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda

class HomeFeedContentNullLambda : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = HomeFeedContentNullLambda()
    }
}
