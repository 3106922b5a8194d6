/*
 * The same index-to-element mapping over itemsAlt: the element at the index is fetched and passed
 * to items.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda

class HomeFeedContentItemLambdaAlt(
    private val items: Function1<Any?, Any?>,
    private val itemsAlt: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(index: Any?): Any? {
        val position = (index as Number).toInt()
        return items.invoke(itemsAlt[position])
    }
}
