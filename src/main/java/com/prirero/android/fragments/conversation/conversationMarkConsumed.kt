/*
 * Delegates directly to the loader's markConsumed, adding no logic of its own.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.models.ds.SourceLoader

fun conversationMarkConsumed(loader: SourceLoader) { loader.markConsumed() }
