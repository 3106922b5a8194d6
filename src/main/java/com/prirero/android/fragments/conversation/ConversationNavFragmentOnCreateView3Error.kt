/*
 * Shaped for the catch operator; logs the throwable and emits nothing.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector

import common.logException

internal val onCreateView3Error: suspend FlowCollector<*>.(Throwable) -> Unit = { t -> logException(t)}
