/*
 * Handles an error from a flow collected for the list view. It passes the throwable to a helper,
 * sets an isRefreshing flag reached through navView to false, then passes navView and its identity
 * hash to another helper.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector

import o.putNull_native
import o.setCloseIconVisible

internal class ListNavFragmentOnCreateViewErrorHandler(private val fragment: ListNavFragment) {
    suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        putNull_native.ProtoBufTypeBuilder(e)
        fragment.navView.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122().onScreenBlur.isRefreshing =
            false
        val args = arrayOfNulls<Any>(1)
        args[0] = fragment.navView
        setCloseIconVisible.BuiltInFictitiousFunctionClassFactory(
            args, 19419611, -19419611, System.identityHashCode(args[0])
        )
    }
}
