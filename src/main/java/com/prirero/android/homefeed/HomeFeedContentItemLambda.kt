/*
 * Maps a list index to a value by fetching that element of itemsList and passing it to items.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda

class HomeFeedContentItemLambda(
    private val items: Function1<Any?, Any?>,
    private val itemsList: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(index: Any?): Any? {
        val position = (index as Number).toInt()
        return items.invoke(itemsList[position])
    }
}
