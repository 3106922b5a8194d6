/*
 * Wraps a flow of JSON strings; every collect goes straight to the wrapped flow by delegation.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow

class JsonStringFlow(
    private val source: Flow<String>,
) : Flow<String> by source
