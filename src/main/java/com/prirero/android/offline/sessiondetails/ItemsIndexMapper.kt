/*
 * Maps an index to the given function applied to the list element at that index.
 */
package com.prirero.android.offline.sessiondetails

import kotlin.jvm.internal.Lambda

class ItemsIndexMapper(
    private val itemsrule: Function1<Any?, Any?>,
    private val itemsList: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = itemsrule(itemsList[index])
}
