/*
 * Sends one request through the builder and throws away whatever it returns, so the caller only
 * waits for it to finish and never sees its Exceptions.
 */
package com.prirero.android.fragments

import o.AesCmacKeyFormatBuilder
import o.putNull_native

internal class ListNavFragmentLoad5(
    private val builder: AesCmacKeyFormatBuilder,
    private val pathSegment: String,
    private val params: Map<*, *>,
    private val isAnonymous: Boolean
) {
    suspend operator fun invoke() {
        // The response is ignored; failures are only reported.
        try {
            builder.ProtoBufTypeBuilder<Any>("GET", pathSegment, null, params, isAnonymous)
        } catch (e: Exception) {
            // Throwables that are not Exceptions are not caught here.
            putNull_native.ProtoBufTypeBuilder(e)
        }
    }
}
